/*
 * Spinner listener for the fourth visitor's dose. Each selection overwrites doseSlot4 on the
 * booking screen with the encrypted string from doses at that position.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

public class FourthVisitorDoseListener implements AdapterView.OnItemSelectedListener {

    /**
     * doses must follow the spinner's item order, since position indexes straight into it.
     */
    private final String[] doses;
    private final VisitorManagement_NewBooking booking;

    public FourthVisitorDoseListener(VisitorManagement_NewBooking booking, String[] doses) {

        this.booking = booking;
        // The caller's array is stored without a copy.
        this.doses = doses;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The selected dose is stored only in encrypted form.
        booking.doseSlot4 = booking.cipher.encrypt(doses[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
