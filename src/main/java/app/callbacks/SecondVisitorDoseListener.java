/*
 * Mirrors one spinner into booking.doseSlot2. Each selection encrypts the values entry at the
 * selected position with the booking's cipher and overwrites the field. When nothing is selected,
 * the last stored value stays in place.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the chosen spinner value, encrypted, on the booking screen.
 */
public class SecondVisitorDoseListener implements AdapterView.OnItemSelectedListener {

    public final VisitorManagement_NewBooking booking;
    public final String[] values;

    public SecondVisitorDoseListener(VisitorManagement_NewBooking booking, String[] values){
        this.booking = booking;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // values must line up with the spinner's adapter, or i can go out of range.
        booking.doseSlot2 = booking.cipher.encrypt(values[i]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
