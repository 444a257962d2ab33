/*
 * Spinner listener for the fifth visitor's dose. Each selection replaces doseSlot5 on the booking
 * screen with the encrypted entry from items at the chosen position.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the chosen dose slot in encrypted form.
 */
public class FifthVisitorDoseListener implements AdapterView.OnItemSelectedListener {

    public final VisitorManagement_NewBooking booking;
    /**
     * Kept by reference from the constructor, not copied.
     */
    public final String[] items;

    public FifthVisitorDoseListener(VisitorManagement_NewBooking managementNewBooking, String[] dose5SlotArray) {
        booking = managementNewBooking;
        items = dose5SlotArray;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the array given at construction, so it must match the spinner's
        // items.
        booking.doseSlot5 = booking.cipher.encrypt(items[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
