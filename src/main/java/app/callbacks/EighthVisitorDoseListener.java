/*
 * Spinner listener for the eighth visitor's dose. Each selection overwrites doseSlot8 on the
 * booking screen with the encrypted dose string, so the field always holds the latest choice.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the encrypted dose for the chosen spinner row; doses must line up with the spinner's
 * items by index.
 */
public class EighthVisitorDoseListener implements AdapterView.OnItemSelectedListener {

    public final VisitorManagement_NewBooking booking;
    /**
     * The caller's array is kept by reference, so later changes to it are seen on the next
     * selection.
     */
    public final String[] doses;

    public EighthVisitorDoseListener(VisitorManagement_NewBooking booking, String[] doses) {
        this.booking = booking;
        this.doses = doses;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The index comes straight from the spinner position, so a shorter array than the adapter
        // throws ArrayIndexOutOfBoundsException.
        booking.doseSlot8 = booking.cipher.encrypt(doses[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
