/*
 * Keeps booking.doseSlot9 in step with a spinner. Each selection takes the options entry at the
 * same position, passes it through the booking's cipher.encode and stores the result. When nothing
 * is selected, the last stored value stays in place.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the chosen dose slot, encoded, whenever the spinner selection changes.
 */
public class NinthVisitorDoseListener implements AdapterView.OnItemSelectedListener {

    public final VisitorManagement_NewBooking booking;
    public final String[] options;

    public NinthVisitorDoseListener(VisitorManagement_NewBooking booking, String[] options) {
        this.booking = booking;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The index assumes options is in the same order as the spinner's adapter.
        booking.doseSlot9 = booking.cipher.encode(options[i]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
