/*
 * Responds to a choice in the desk-booking tower spinner by storing the tower's label and code on
 * the activity. For a real tower it then marks the spinner and calls DeskBooking.fetchFloorList.
 * Purpose id "2" reads from towerNameItems and towerCodeItems, any other purpose from towerNames
 * and towerCodes. Nothing happens while towerNames is null.
 */
package app.callbacks;

import app.util.StringUtils;
import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;

public class TowerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final DeskBooking booking;

    public TowerSelectionListener(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (booking.towerNames != null) {
            if (booking.selectedPurposeId.equalsIgnoreCase("2")) {
                // With purpose "2" a single-entry list is ignored, which leaves the previously
                // stored tower label and code unchanged.
                if (booking.towerNameItems.length == 1) {
                    return;
                } else {
                    booking.selectedTowerLabel = booking.towerNameItems[i];
                    booking.selectedTowerCode = booking.towerCodeItems[i];

                    // The Tower prompt and "No Towers Available" load no floors.
                    if (booking.selectedTowerLabel.equals(booking.getString(R.string.Tower))
                            || booking.selectedTowerLabel.equalsIgnoreCase("No Towers Available")) {
                        return;
                    }
                    StringUtils.appendSelectedItem(booking.towerSpinner, new StringBuilder().append("Selected Tower "), booking.towerSpinner);
                    StringUtils.applyBackground(booking, R.drawable.border, booking.towerSpinner);
                    DeskBooking.fetchFloorList(booking);
                }
            } else {
                // Position i indexes towerNames and towerCodes directly, so both arrays must stay
                // aligned with the spinner's adapter or the label and code will not match.
                booking.selectedTowerLabel = booking.towerNames[i];
                booking.selectedTowerCode = booking.towerCodes[i];

                if (booking.selectedTowerLabel.equals(booking.getString(R.string.Tower))
                        || booking.selectedTowerLabel.equalsIgnoreCase("No Towers Available")) {
                    return;
                }
                StringUtils.appendSelectedItem(booking.towerSpinner, new StringBuilder().append("Selected Tower "), booking.towerSpinner);
                StringUtils.applyBackground(booking, R.drawable.border, booking.towerSpinner);

                DeskBooking.fetchFloorList(booking);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
