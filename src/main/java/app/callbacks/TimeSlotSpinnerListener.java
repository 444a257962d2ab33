package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

public class TimeSlotSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * slots must follow the spinner's item order, since position indexes straight into it.
     */
    private final String[] slots;
    private final VisitorManagement_NewBooking booking;

    public TimeSlotSpinnerListener(VisitorManagement_NewBooking booking, String[] slots) {

        this.booking = booking;
        this.slots = slots;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The selected slot is stored only in encrypted form.
        booking.doseSlot4 = booking.cipher.encrypt(slots[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
