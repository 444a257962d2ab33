/*
 * Turns the encrypted city list for the vaccine slot booking screen into a spinner whose first row
 * is a prompt. Decrypted names and codes sit in two parallel arrays that share indexes, and the
 * spinner listener reads them by position into the screen's selected city fields. Choosing a real
 * city asks for that city's vaccine campuses, and VaccineCampusCallback gets the reply on the same
 * screen. Empty, unusable or failed HTTP replies show the screen's default cityOptions instead.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_SlotBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CityCode;
import com.wipro.bto.project.models.db_City;

import java.util.Arrays;
import java.util.List;

import app.network.ApiClientFactory;
import app.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the city list; fills the city spinner and, on a real city choice, requests vaccine
 * campuses.
 */
public class VaccineCityListCallback implements Callback<List<db_City>> {

    /**
     * Screen whose spinner, progress bar, cipher and selection fields are read and written both
     * here and by the listener this callback installs.
     */
    private final VaccineManagement_SlotBooking activity;

    public VaccineCityListCallback(VaccineManagement_SlotBooking activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<db_City>> call, Response<List<db_City>> response) {
        activity.progressBar.setVisibility(View.GONE);
        // Every path that reaches the final setAdapter assigns this first.
        ArrayAdapter adapter = null;
        if (response.isSuccessful()) {
            List<db_City> cityOutput = response.body();
            if (cityOutput != null && cityOutput.size() != 0) {
                // One extra slot for the prompt row; for 4 cities the arrays have length 5.
                String[] labels = new String[cityOutput.size() + 1];
                String[] codes = new String[cityOutput.size() + 1];
                // Prompt label; the listener later compares against the same string resource.
                labels[0] = activity.getString(R.string.City);
                // Placeholder code for the prompt at index 0, so no real city sits at position 0.
                codes[0] = "0";
                int i = 1;

                // Add one by one into the list
                for (db_City city : cityOutput) {
                    // Skipped entries do not advance i, so unused trailing slots stay null.
                    if (city.get_city_code() != null && city.get_city_name() != null) {
                        // Names and codes arrive encrypted and are stored decrypted, both at the
                        // same index i.
                        labels[i] = activity.cipher.decrypt(city.get_city_name());
                        codes[i] = activity.cipher.decrypt(city.get_city_code());
                        i++;
                    }
                }
                // Null means no usable city, so the default city options are used instead.
                if (labels[1] != null) {
                    activity.citySpinner.setVisibility(View.VISIBLE);
                    // Arrays.copyOf drops the trailing null slots: with 4 cities of which 1 is
                    // skipped, i ends at 4 and the spinner gets the prompt plus 3 cities. The
                    // listener keeps using the full arrays, and since the copy keeps their prefix,
                    // positions still line up.
                    adapter = new ArrayAdapter(activity,
                            R.layout.custom_spinner,
                            Arrays.copyOf(labels, i));
                    adapter.setDropDownViewResource(android.R.layout
                            .simple_spinner_dropdown_item);
                    activity.citySpinner.setAdapter(adapter);

                    // Replaces any listener set before, so selections read only this reply's
                    // arrays.
                    activity.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // Get selected name and push codes to class level variables.
                            activity.selectedCityName = labels[pos];
                            // Position 0 yields the prompt label and code "0".
                            activity.selectedCity = codes[pos];
                            // The prompt row sends no campus request, like the state spinner.
                            if (!activity.selectedCityName.equals(activity.getString(R.string.City))) {
                                // Logs the chosen city with a "Selected City " prefix before the
                                // request.
                                StringUtils.logSelectedItem(activity.citySpinner,
                                        StringUtils.newBuilder("Selected City "), activity.citySpinner);
                                // Shown for the campus request; this listener does not hide it
                                // again.
                                activity.progressBar.setVisibility(View.VISIBLE);

                                // Get the list of Campus.
                                WSICClient apiService =
                                        ApiClientFactory.create(WSICClient.class, "https://apigw.example/Covid-19-PROD/");
                                // A client is created on each real selection, and the request body
                                // carries only the city code.
                                CityCode request = new CityCode();
                                // The city code is sent encrypted, just as it was received.
                                request.set_city_code(activity.cipher.encrypt(activity.selectedCity));
                                // The screen's authToken and geoCode go with every campus request.
                                apiService.getVaccineCampuses(activity.authToken, request, activity.geoCode)
                                        .enqueue(new VaccineCampusCallback(activity));
                                // The border drawable is applied only after a real city is picked.
                                activity.citySpinner.setBackground(activity.getResources().getDrawable(R.drawable.border));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                    // Returns so the fallback setAdapter below does not override this adapter.
                    return;
                } else {
                    // Reached when every city lacked a name or a code.
                    adapter = new ArrayAdapter(activity,
                            R.layout.custom_spinner,
                            activity.cityOptions);
                    adapter.setDropDownViewResource(android.R.layout
                            .simple_spinner_dropdown_item);
                }
            } else {
                // Reached for a null or empty body.
                adapter = new ArrayAdapter(activity,
                        R.layout.custom_spinner,
                        activity.cityOptions);
                adapter.setDropDownViewResource(android.R.layout
                        .simple_spinner_dropdown_item);

            }
        } else {
            // Reached for any non-successful HTTP status.
            adapter = new ArrayAdapter(activity,
                    R.layout.custom_spinner,
                    activity.cityOptions);
            adapter.setDropDownViewResource(android.R.layout
                    .simple_spinner_dropdown_item);

        }
        // Reached only on fallback paths, with the activity's default city options.
        activity.citySpinner.setAdapter(adapter);
    }

    @Override
    public void onFailure(Call<List<db_City>> call, Throwable t) {
        // The spinner is left as it was; only the progress bar and a toast change.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
