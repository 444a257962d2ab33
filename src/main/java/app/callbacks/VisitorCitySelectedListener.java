package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VisitorManagement_NewBooking;

/**
 * Stores the encrypted city name for the chosen spinner position.
 */
public class VisitorCitySelectedListener implements AdapterView.OnItemSelectedListener {
    public final VisitorManagement_NewBooking booking;
    public final String[] cities;

    public VisitorCitySelectedListener(VisitorManagement_NewBooking booking, String[] cities) {
        this.booking = booking;
        this.cities = cities;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Assumes the spinner entries line up one-to-one with cities; a longer adapter would index
        // past the array.
        booking.doseSlot7 = booking.cipher.encrypt(cities[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
