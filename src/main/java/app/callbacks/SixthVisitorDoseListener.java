/*
 * Spinner listener for the booking screen: every selection change overwrites doseSlot6 with the
 * encrypted entry at that position, and a cleared selection changes nothing.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the encrypted dose chosen for visitor 6 in doseSlot6.
 */
public class SixthVisitorDoseListener implements AdapterView.OnItemSelectedListener {
    public final VisitorManagement_NewBooking booking;
    public final String[] doses;

    public SixthVisitorDoseListener(VisitorManagement_NewBooking booking, String[] doses) {
        this.booking = booking;
        this.doses = doses;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // doses[position] assumes the array holds the spinner's entries in the same order.
        booking.doseSlot6 = booking.cipher.encrypt(doses[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
