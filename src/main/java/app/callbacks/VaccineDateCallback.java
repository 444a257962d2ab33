/*
 * Fills the vaccine date spinner on VaccineManagement_SlotBooking. A successful, non-empty reply
 * gives a prompt followed by the decrypted dates. If at least one date is kept, a listener is
 * installed that sends a slot-list request for the chosen campus and date, handled by
 * SlotListCallback. An empty, unsuccessful or failed reply falls back to activity.dateOptions.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_SlotBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.VaccSlotInput;
import com.wipro.bto.project.models.VaccineDateResponse;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineDateCallback implements Callback<List<VaccineDateResponse>> {

    public final VaccineManagement_SlotBooking activity;

    public VaccineDateCallback(VaccineManagement_SlotBooking activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<VaccineDateResponse>> call, Response<List<VaccineDateResponse>> response) {
        ArrayAdapter<String> aa;
        activity.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()) {
            List<VaccineDateResponse> body = response.body();
            if(body != null && body.size() != 0) {
                // One slot holds the prompt and entries without a date are skipped, so i ends at
                // one plus the kept dates. With three entries and a null middle one, dates is
                // [prompt, d1, d3, null], i is 3, and copyOf keeps three items.
                String[] dates = new String[body.size() + 1];
                dates[0] = activity.getString(R.string.vacDate);
                int i = 1;
                for (VaccineDateResponse dateResponse : body) {
                    if (dateResponse.get_vaccine_date() != null && dateResponse.get_vaccine_date() != null) {
                        dates[i] = activity.cipher.decrypt(dateResponse.get_vaccine_date());
                        i++;
                    }
                }
                // dates[1] is set only when at least one date was kept.
                if (dates[1] != null) {
                    activity.dateSpinner.setVisibility(View.VISIBLE);
                    aa = new ArrayAdapter<>(activity, R.layout.custom_spinner, Arrays.copyOf(dates, i));
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.dateSpinner.setAdapter(aa);
                    activity.dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The listener reads the full dates array; the adapter holds a prefix
                            // copy of it, so positions line up.
                            activity.selectedDate = dates[i];
                            // The prompt at position 0 and "Out of Stock" entries send no request.
                            if (!activity.selectedDate.equals(activity.getString(R.string.vacDate)) && !activity.selectedDate.equalsIgnoreCase("Out of Stock")) {
                                Toast.makeText(activity, "Selected Date " + activity.dateSpinner.getSelectedItem(), Toast.LENGTH_SHORT).show();
                                activity.dateSpinner.setBackground(activity.getResources().getDrawable(R.drawable.border));
                                activity.progressBar.setVisibility(View.VISIBLE);
                                WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
                                // A missing token reads as an empty string rather than null.
                                String theAuthbearerHeader = activity.prefs.getString("X_AUTH_TOKEN", "");
                                String UserId = activity.prefs.getString("UserID", "");
                                VaccSlotInput param = new VaccSlotInput();
                                // Campus and date are encrypted with the activity's cipher before
                                // sending.
                                param.set_campus_code(activity.cipher.encrypt(activity.selectedCampus));
                                param.set_vaccine_date(activity.cipher.encrypt(activity.selectedDate));
                                // The activity's geoCode is sent along with the token and the
                                // encrypted input.
                                client.getSlotList(theAuthbearerHeader, param, activity.geoCode)
                                        .enqueue(new SlotListCallback(activity));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    // Returning skips the shared adapter setup below, which this branch has
                    // already done.
                    return;
                }
                // Every entry was null here, so the list shows only the prompt.
                aa = new ArrayAdapter<>(activity, R.layout.custom_spinner, Arrays.copyOf(dates, i));
            }
            else aa = new ArrayAdapter<>(activity, R.layout.custom_spinner, activity.dateOptions);
        }
        else aa = new ArrayAdapter<>(activity, R.layout.custom_spinner, activity.dateOptions);
        // The shared setup for the prompt-only and dateOptions adapters.
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.dateSpinner.setAdapter(aa);
    }

    @Override
    public void onFailure(Call<List<VaccineDateResponse>> call, Throwable t) {
        // A transport failure leaves the spinner's adapter unchanged.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

}
