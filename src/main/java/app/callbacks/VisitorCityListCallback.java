/*
 * Builds the city spinner on the visitor booking screen from the encrypted city reply and starts
 * the next lookup. Picking a real city requests its campuses, and VisitorCampusCallback gets that
 * reply on the same screen. Decrypted names and codes are held in parallel arrays, and the
 * listener reads both by spinner position into the screen's selectedItem and cityCode fields. Any
 * unusable or failed HTTP reply shows the static cityOptions; a network failure only hides the
 * progress bar and shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.network.ApiClientFactory;
import app.util.StringUtils;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VisitorManagement_NewBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CityCode;
import com.wipro.bto.project.models.db_City;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds the city spinner from the server list, with a "City" placeholder at index 0 and code "0".
 */
public class VisitorCityListCallback implements Callback<List<db_City>> {
    /**
     * Screen whose spinner, cipher, tokens and selection fields are read and written here and in
     * the listener.
     */
    public final VisitorManagement_NewBooking booking;

    public VisitorCityListCallback(VisitorManagement_NewBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<db_City>> call, Response<List<db_City>> response) {
        // Hidden first, so every branch below leaves it hidden.
        booking.progressBar.setVisibility(View.GONE);
        // Assigned on every path that reaches the final setAdapter.
        ArrayAdapter<String> adapter;
        if (response.isSuccessful()) {
            List<db_City> StateList = response.body();
            if (StateList != null && StateList.size() != 0) {
                // One extra slot is kept for the placeholder at index 0.
                String[] cityName = new String[StateList.size() + 1];
                String[] cityCode = new String[StateList.size() + 1];
                // Prompt row text, the same resource the listener compares against.
                cityName[0] = booking.getString(R.string.City);
                cityCode[0] = "0";
                // j only advances for complete items, so skipped entries leave null slots at the
                // end of both arrays.
                int j = 1;
                for (db_City item : StateList) {
                    if (item.get_city_code() != null && item.get_city_name() != null) {
                        // Decrypted with the screen's cipher and stored at the same index j.
                        cityName[j] = booking.cipher.decrypt(item.get_city_name());
                        cityCode[j] = booking.cipher.decrypt(item.get_city_code());
                        j++;
                    }
                }
                // When no item had both a name and a code, slot 1 stays null and the static
                // cityOptions list is used instead.
                if (cityName[1] != null) {
                    booking.citySpinner.setVisibility(View.VISIBLE);
                    // Only the filled prefix is shown: 5 cities with 2 skipped leave j at 4, so
                    // the spinner lists the prompt plus 3 cities while the listener indexes the
                    // full arrays.
                    adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, Arrays.copyOf(cityName, j));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.citySpinner.setAdapter(adapter);
                    // The listener captures these arrays, so its positions stay paired with this
                    // reply's data.
                    booking.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the arrays directly, so the adapter order must stay
                            // the same as theirs.
                            booking.selectedItem = cityName[position];
                            // Position 0 gives code "0", the placeholder.
                            booking.cityCode = cityCode[position];
                            String itemData = booking.selectedItem;
                            // Picking the placeholder only stores it; a real city loads that
                            // city's campuses.
                            if (!itemData.equals(booking.getString(R.string.City))) {
                                // Logs the chosen city with a "Selected City " prefix.
                                Spinner stateSpn = booking.citySpinner;
                                StringBuilder log = StringUtils.startLog("Selected City ");
                                StringUtils.appendSelected(booking.citySpinner, log, stateSpn);
                                // Shown for the campus request; this listener does not hide it.
                                booking.progressBar.setVisibility(View.VISIBLE);
                                // A fresh client is built for each real selection.
                                WSICClient apiService = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                                CityCode cityCodeRequest =
                                        new CityCode();
                                // The city code is encrypted again before it is sent.
                                cityCodeRequest.set_city_code(booking.cipher.encrypt(booking.cityCode));
                                // Sends the screen's authToken27 and geoCode32 with the encrypted
                                // code.
                                apiService.getCampuslist(booking.authToken27,
                                        cityCodeRequest,
                                        booking.geoCode32).enqueue(new VisitorCampusCallback(booking));
                                // The border is applied only once a real city is chosen.
                                booking.citySpinner.setBackground(booking.getResources().getDrawable(R.drawable.border));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Returns early so the adapter set at the end does not replace the city
                    // adapter.
                    return;
                } else {
                    // No item had both a name and a code.
                    adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.cityOptions);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }
            } else {
                // Null or empty body.
                adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.cityOptions);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
        } else {
            // Any non-successful HTTP status.
            adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.cityOptions);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        // Reached on every fallback path: empty list, no complete items, or an HTTP error.
        booking.citySpinner.setAdapter(adapter);
    }

    @Override
    public void onFailure(Call<List<db_City>> call, Throwable t) {
        // The spinner keeps its previous adapter; only the progress bar and a toast change.
        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
