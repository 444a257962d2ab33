/*
 * Keeps booking.doseSlot7 in step with one spinner. Every selection encrypts the doses entry at
 * the chosen position with the booking's cipher and overwrites the field. When nothing is
 * selected, the previous value stays.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the encrypted dose for the chosen spinner position.
 */
public class SeventhVisitorDoseListener implements AdapterView.OnItemSelectedListener {
    public final VisitorManagement_NewBooking booking;
    public final String[] doses;

    public SeventhVisitorDoseListener(VisitorManagement_NewBooking booking, String[] doses) {
        this.booking = booking;
        this.doses = doses;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Assumes the spinner entries line up one-to-one with doses; a longer adapter would index
        // past the array.
        booking.doseSlot7 = booking.cipher.encrypt(doses[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
