/*
 * Fills the desk-booking city spinner from a list of cities. On success it builds five parallel
 * arrays on DeskBooking, with a placeholder at index 0 and each city's decrypted name, code,
 * vaccine check, vaccine dose and buffer time at one shared index. DeskCitySelectedListener later
 * reads those arrays by spinner position. If the roster status is "Done", the last-used city is
 * preselected and its campuses are fetched. An empty reply or an HTTP error falls back to the
 * cityLabels adapter.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.db_City;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskCityCallback implements Callback<List<db_City>> {
    public final DeskBooking booking;

    public DeskCityCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<db_City>> call, Response<List<db_City>> response) {
        // Touch is re-enabled and the indicator hidden first on every path, as onFailure also
        // does, so the screen is never left locked.
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<db_City> galleryFile = response.body();
            if (galleryFile != null && galleryFile.size()!=0) {
                // Each array has one more slot than the list; for example, three cities give
                // length 4, with index 0 kept for the placeholder.
                booking.cityNameItems = new String[galleryFile.size() + 1];
                booking.cityCodeItems = new String[galleryFile.size() + 1];
                booking.stateItems = new String[galleryFile.size() + 1];
                booking.wingItems = new String[galleryFile.size() + 1];
                booking.cityBufferTimeItems = new String[galleryFile.size() + 1];
                booking.cityNameItems[0] = booking.getString(R.string.City);
                booking.cityCodeItems[0] = "0";
                booking.stateItems[0] = "0";
                booking.wingItems[0] = "0";
                // The placeholder row carries "0" codes and a buffer time of "2000", so picking it
                // still reads non-null values from every array.
                booking.cityBufferTimeItems[0] = "2000";
                // count is the next free index and only advances for cities that have both a code
                // and a name, so skipped cities leave unused null slots at the end instead of
                // gaps.
                int count = 1;
                int rosterValue = 0;
                for (db_City city : galleryFile) {
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        if (city.get_city_code() != null && booking.cipher.decrypt(city.get_city_code()).equalsIgnoreCase(booking.lastCityCode)) {
                            // rosterValue takes the index this city is about to occupy; it stays
                            // 0, the placeholder, if no code matches lastCityCode.
                            rosterValue = count;
                        }
                    }
                    if (city.get_city_code() != null && city.get_city_name() != null) {
                        booking.cityNameItems[count] = booking.cipher.decrypt(city.get_city_name());
                        booking.cityCodeItems[count] = booking.cipher.decrypt(city.get_city_code());
                        booking.stateItems[count] = booking.cipher.decrypt(city.get_vaccine_check());
                        booking.wingItems[count] = booking.cipher.decrypt(city.get_vaccine_dose());
                        booking.cityBufferTimeItems[count] = booking.cipher.decrypt(city.get_buffer_time());
                        count++;
                    }
                }
                // Index 1 is null only when no city had both a code and a name.
                if (booking.cityNameItems[1] != null) {
                    booking.citySpinner.setVisibility(View.VISIBLE);
                    // copyOf trims the unused trailing slots. For example, with three cities and
                    // one skipped, count is 3 and the spinner lists the placeholder and two
                    // cities.
                    ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, Arrays.copyOf(booking.cityNameItems, count));
                    cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.citySpinner.setAdapter(cityAdapter);
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        booking.citySpinner.setSelection(rosterValue, true);
                        // The selected code is set here directly, alongside the programmatic
                        // selection, before the campus list is fetched.
                        booking.selectedCityCode = booking.lastCityCode;
                        DeskBooking.fetchCampusList(booking);

                    }
                } else {
                    ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, booking.cityLabels);
                    cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.citySpinner.setAdapter(cityAdapter);
                }
            } else {
                ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, booking.cityLabels);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.citySpinner.setAdapter(cityAdapter);
            }
        } else {
            ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, booking.cityLabels);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.citySpinner.setAdapter(cityAdapter);
            int responseCode = response.code();
            // A 401 is treated as an expired session and shows its dialog; every other HTTP error
            // shows the failure toast.
            switch (responseCode) {
                case 401:
                    booking.showSessionExpiredDialog(booking);
                    break;
                default: {
                    Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<db_City>> call, Throwable t) {
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
