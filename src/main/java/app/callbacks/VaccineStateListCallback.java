/*
 * Turns the encrypted state list for the vaccine slot booking screen into the state spinner, the
 * first step of a chain. A real state choice requests that state's cities, and
 * VaccineCityListCallback then fills the city spinner and requests campuses the same way.
 * Decrypted names and codes sit in two parallel arrays that the listener reads by position. Empty,
 * unusable and failed HTTP replies fall back to the screen's stateOptions, and a network failure
 * only hides the progress bar and shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_SlotBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.StateCode;
import com.wipro.bto.project.models.dB_State;
import com.wipro.bto.project.models.db_City;

import java.util.Arrays;
import java.util.List;

import app.network.ApiClientFactory;
import app.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the state list; fills the state spinner and, on a real state choice,
 * requests that state's cities.
 */
public class VaccineStateListCallback implements Callback<List<dB_State>> {

    /**
     * Shared with the installed listener and with the city callback, which all write to the same
     * screen.
     */
    private final VaccineManagement_SlotBooking activity;

    public VaccineStateListCallback(VaccineManagement_SlotBooking activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<dB_State>> call, Response<List<dB_State>> response) {
        // Hidden first on every response so the spinner fallback paths below never leave it
        // spinning.
        activity.progressBar.setVisibility(View.GONE);
        // Starts null; every fallback branch assigns it before the final setAdapter.
        ArrayAdapter adapter = null;
        if (response.isSuccessful()) {
            List<dB_State> stateOutput = response.body();
            if (stateOutput != null && stateOutput.size() != 0) {
                // One slot more than the response because index 0 holds the placeholder; for 3
                // states the arrays have length 4.
                String[] labels = new String[stateOutput.size() + 1];
                String[] codes = new String[stateOutput.size() + 1];
                // Same string resource the listener compares against to spot the prompt.
                labels[0] = activity.getString(R.string.State);
                // Placeholder code paired with the prompt label, so position 0 never maps to a
                // real state.
                codes[0] = "0";
                // Next free slot; it ends as the number of filled entries, the prompt included.
                int i = 1;

                // Add one by one into the list
                for (dB_State state : stateOutput) {
                    // Entries with a null name or code are skipped without advancing i, so any
                    // unused slots stay null at the end of the arrays.
                    if (state.get_state_name() != null && state.get_state_code() != null) {
                        // Both values are decrypted with the screen's cipher before they are
                        // stored.
                        labels[i] = activity.cipher.decrypt(state.get_state_name());
                        codes[i] = activity.cipher.decrypt(state.get_state_code());
                        i++;
                    }
                }
                // A null here means every entry was skipped, so only the placeholder exists and
                // the fallback options are shown instead.
                if (labels[1] != null) {
                    // Made visible only once there is at least one real state to pick.
                    activity.stateSpinner.setVisibility(View.VISIBLE);
                    adapter = new ArrayAdapter(activity,
                            R.layout.custom_spinner,
                            Arrays.copyOf(labels, i));
                    adapter.setDropDownViewResource(android.R.layout
                            .simple_spinner_dropdown_item);
                    activity.stateSpinner.setAdapter(adapter);

                    // The anonymous listener captures labels and codes, so each reply's arrays
                    // stay paired with the listener it installs.
                    activity.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // Get selected name and push codes to class level variables.
                            activity.selectedStateName = labels[pos];
                            // Labels and codes share indexes, so the spinner position picks the
                            // matching code.
                            activity.selectedState = codes[pos];
                            // Selecting the placeholder prompt triggers no city request; the check
                            // compares labels, so a state named like the prompt is also ignored.
                            if (!activity.selectedStateName.equals(activity.getString(R.string.State))) {
                                // Logs the selection with a "Selected state " prefix.
                                StringUtils.logSelectedItem(activity.stateSpinner,
                                        StringUtils.newBuilder("Selected state "), activity.stateSpinner);
                                // Shown while the city request runs; VaccineCityListCallback hides
                                // it on its reply or on failure.
                                activity.progressBar.setVisibility(View.VISIBLE);

                                // Get the list of Cities.
                                WSICClient apiService =
                                        ApiClientFactory.create(WSICClient.class, "https://apigw.example/Covid-19-PROD/");
                                // The request body holds only the state code.
                                StateCode request = new StateCode();
                                // The state code is sent encrypted, the same way it arrived before
                                // decryption.
                                request.set_state_code(activity.cipher.encrypt(activity.selectedState));
                                // The screen's authToken and geoCode go with the request.
                                Call<List<db_City>> call = apiService.getCitylist(activity.authToken, request, activity.geoCode);
                                // The city callback fills the city spinner on the same activity.
                                call.enqueue(new VaccineCityListCallback(activity));
                                // The border is applied only after a real state is picked.
                                activity.stateSpinner.setBackground(activity.getResources().getDrawable(R.drawable.border));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                    // Returns early so the final setAdapter below does not replace the adapter and
                    // listener just set.
                    return;
                } else {
                    // Used when every state lacked a name or a code.
                    adapter = new ArrayAdapter(activity,
                            R.layout.custom_spinner,
                            activity.stateOptions);
                    adapter.setDropDownViewResource(android.R.layout
                            .simple_spinner_dropdown_item);
                }
            } else {
                // Used for a null or empty body.
                adapter = new ArrayAdapter(activity,
                        R.layout.custom_spinner,
                        activity.stateOptions);
                adapter.setDropDownViewResource(android.R.layout
                        .simple_spinner_dropdown_item);
            }
        } else {
            // Used for any non-successful HTTP status.
            adapter = new ArrayAdapter(activity,
                    R.layout.custom_spinner,
                    activity.stateOptions);
            adapter.setDropDownViewResource(android.R.layout
                    .simple_spinner_dropdown_item);
        }
        // Reached only on the fallback paths, where the adapter holds the activity's default state
        // options.
        activity.stateSpinner.setAdapter(adapter);
    }

    @Override
    public void onFailure(Call<List<dB_State>> call, Throwable t) {
        // The spinner keeps whatever it showed before, and nothing is retried.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

}
