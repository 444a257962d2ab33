/*
 * Reacts to a floor choice on the desk-booking screen. It records the label and code at the chosen
 * position, and for any entry other than the placeholder it loads the wings and restores the
 * spinner's border.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.util.StringUtils;
import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;

public class FloorSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DeskBooking booking;


    public FloorSpinnerListener(DeskBooking booking) {
        this.booking = booking;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (booking.floorNameItems != null) {
            booking.selectedFloorLabel = booking.floorNameItems[i];
            booking.selectedFloorCode = booking.floorCodeItems[i];
            // The label from R.string.Floor is the placeholder and triggers no fetch.
            if (!booking.selectedFloorLabel.equals(booking.getString(R.string.Floor))) {
                StringBuilder builder = StringUtils.newBuilder("Selected floor ");
                StringUtils.appendSelection(booking.floorSpinner, builder, booking.floorSpinner);
                // The decrypted geoCode5 decides which wing request runs: "UK" in any case uses
                // fetchWingList, and every other code uses fetchWingListForFloor.
                if (booking.cipher.decrypt(booking.geoCode5).equalsIgnoreCase("UK")) {
                    DeskBooking.fetchWingList(booking);
                } else {
                    DeskBooking.fetchWingListForFloor(booking);
                }
                booking.floorSpinner.setBackground(booking.getResources().getDrawable(R.drawable.border));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
