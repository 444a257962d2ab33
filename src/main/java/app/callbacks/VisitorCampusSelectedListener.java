package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the encrypted campus code for the chosen spinner row; campusCodes must line up with the
 * spinner's items by index.
 */
public class VisitorCampusSelectedListener implements AdapterView.OnItemSelectedListener {

    public final VisitorManagement_NewBooking booking;
    public final String[] campusCodes;

    public VisitorCampusSelectedListener(VisitorManagement_NewBooking booking, String[] campusCodes) {
        this.booking = booking;
        this.campusCodes = campusCodes;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The index comes straight from the spinner position, so a shorter array than the adapter
        // throws ArrayIndexOutOfBoundsException.
        booking.doseSlot8 = booking.cipher.encrypt(campusCodes[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
