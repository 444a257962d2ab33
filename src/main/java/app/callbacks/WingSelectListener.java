/*
 * Handles a wing pick during desk booking. The label and code at the chosen position are recorded,
 * and for any real wing the selection is logged, the shift list is fetched and the spinner gets a
 * border background. Nothing happens while wingNameItems is null.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;

import app.util.StringUtils;

public class WingSelectListener implements AdapterView.OnItemSelectedListener {
    public final DeskBooking booking;

    public WingSelectListener(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (booking.wingNameItems != null) {
            // wingNameItems and wingCodeItems must be the same length and order, because one position
            // indexes both.
            booking.selectedWingLabel = booking.wingNameItems[position];
            booking.selectedWingCode = booking.wingCodeItems[position];

            // The placeholder is recognised by its R.string.Wing text, so choosing it, including
            // the spinner's initial selection, fetches no shifts.
            if (!booking.selectedWingLabel.equals(booking.getString(R.string.Wing))) {
                StringBuilder builder = StringUtils.newBuilder("Selected Wing ");
                StringUtils.logSelection(booking.wingSpinner, builder, booking.wingSpinner);
                DeskBooking.fetchShiftList(booking);
                StringUtils.setSpinnerBackground(booking, R.drawable.border, booking.wingSpinner);

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
