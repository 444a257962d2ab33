/*
 * Spinner listener for DeskBooking's state list. It relies on stateNames and stateCodeItems being
 * parallel arrays in spinner order, so one position indexes both.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;

/**
 * On a state choice, records its code (the value fetchCityList and the bookings send) and loads
 * the state's cities, unless the "State" placeholder was picked.
 */
public class DeskBookingStateSelectListener implements AdapterView.OnItemSelectedListener {
    public final DeskBooking booking;

    public DeskBookingStateSelectListener(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The arrays are null until DeskBookingStatesCallback fills them.
        if (booking.stateNames != null) {
            // The code is stored even when the placeholder is picked. In that case
            // selectedStateValue holds the placeholder's code and the city list is not reloaded.
            booking.selectedStateValue = booking.stateCodeItems[position];
            if (!booking.stateNames[position].equals(booking.getString(R.string.State))) {
                booking.stateSpinner.setContentDescription("Selected State " + booking.stateSpinner.getSelectedItem());
                DeskBooking.fetchCityList(booking);
                // The normal border is restored only after a real state is chosen.
                booking.stateSpinner.setBackgroundResource(R.drawable.border);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
