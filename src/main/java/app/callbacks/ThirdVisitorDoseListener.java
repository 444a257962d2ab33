/*
 * Spinner listener for the booking screen that writes the encrypted text of each selected option
 * into doseSlot3, replacing any earlier value.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the encrypted text of the chosen spinner option.
 */
public class ThirdVisitorDoseListener implements AdapterView.OnItemSelectedListener {
    /**
     * Screen whose cipher and doseSlot3 field are used.
     */
    public final VisitorManagement_NewBooking booking;
    public final String[] options;

    public ThirdVisitorDoseListener(VisitorManagement_NewBooking booking, String[] options) {
        this.booking = booking;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // position indexes options directly, so options must match the spinner's adapter order.
        booking.doseSlot3 = booking.cipher.encrypt(options[position]);
    }

    /**
     * Nothing changes when the selection clears, so doseSlot3 keeps the last encrypted option.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
