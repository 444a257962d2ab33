/*
 * Spinner listener for the first visitor's dose. Every selection event overwrites doseSlot1, so
 * only the latest choice is kept.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the encrypted text of the chosen option in doseSlot1 on the booking screen.
 */
public class FirstVisitorDoseListener implements AdapterView.OnItemSelectedListener {
	public final VisitorManagement_NewBooking booking;
	/**
	 * Must follow the same order as the spinner's entries, since the spinner position indexes this
	 * array.
	 */
	public final String[] options;

	public FirstVisitorDoseListener(VisitorManagement_NewBooking newBooking, String[] options) {
		this.booking = newBooking;
		// The array reference is stored as given, so later changes by the caller affect what is
		// encrypted.
		this.options = options;
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        booking.doseSlot1 = booking.cipher.encrypt(options[position]);
	}
}
