/*
 * Reacts to a choice in the desk-booking campus spinner by copying the name and code at the chosen
 * position from DeskBooking's parallel arrays into its selection fields. Choosing the prompt or
 * "No Campus Available" hides the book button. Any other campus is logged as text through
 * StringUtils, and then the slot or tower options are reloaded.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;

import app.util.StringUtils;

public class CampusSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DeskBooking booking;

    public CampusSelectedListener(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens until CampusListCallback has filled campusNames; the position indexes
        // both arrays alike.
        if (booking.campusNames != null) {
            booking.selectedStateCode = booking.campusNames[position];
            booking.selectedCampusCode = booking.campusCodes[position];
            if (booking.selectedStateCode.equals(booking.getString(R.string.Campus)) || booking.selectedStateCode.equals("No Campus Available")) {
                booking.bookButton.setVisibility(View.GONE);
            } else {
                Spinner spinner = booking.campusSpinner;
                StringBuilder builder = StringUtils.builderOf("Selected Campus ");
                StringUtils.appendSelectedItem(booking.campusSpinner, builder, spinner);
                DeskBooking.loadSlotOrTowerOptions(booking);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
