/*
 * Spinner listener that overwrites doseSlot10 on the booking screen with the encrypted text of
 * each newly selected item.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the chosen spinner item, encrypted, on the booking screen; positions index straight into
 * the items array, so it must match the spinner's entries.
 */
public class TenthVisitorDoseListener implements AdapterView.OnItemSelectedListener {
    public final VisitorManagement_NewBooking booking;
    public final String[] items;

    public TenthVisitorDoseListener(VisitorManagement_NewBooking booking, String[] items) {

        this.booking = booking;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the latest choice is kept; an earlier encrypted value is overwritten.
        booking.doseSlot10 = booking.cipher.encrypt(items[position]);
    }

    /**
     * A cleared selection leaves doseSlot10 holding the last chosen item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
