/*
 * Receives the facility list from the server and fills the activity's facility spinner with
 * decrypted names after a leading placeholder entry, keeping a parallel array of decrypted codes.
 * Picking a real facility reveals the slot views and starts a slot request whose answer goes to
 * FacilitySlotsCallback; picking the placeholder hides those views again. A 401 opens the
 * session-expired dialog, while other error statuses and network failures show a toast. The
 * progress bar is hidden as soon as any answer arrives.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.RecreationalFacility;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.Facilities;
import com.wipro.bto.project.models.FacilitySlotsInput;

import java.util.Arrays;
import java.util.List;

import app.network.ApiClientFactory;
import app.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
    Fills the facility spinner from the list of facilities.
 */
public class FacilityListCallback implements Callback<List<Facilities>> {

    private final RecreationalFacility activity;

    public FacilityListCallback(RecreationalFacility activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Facilities>> call, Response<List<Facilities>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<Facilities> facilitiesList = response.body();
            // Only the first entry is checked here; an empty or null body, or a first entry
            // missing its code or name, leaves the spinner untouched.
            if (facilitiesList != null && facilitiesList.size() != 0 &&
                    facilitiesList.get(0).get_facility_code() != null &&
                    facilitiesList.get(0).get_facility_name() != null) {
                // Both arrays reserve slot 0 for the placeholder, so position pos in the spinner
                // maps to the same index in codes.
                String[] labels = new String[facilitiesList.size() + 1];
                String[] codes = new String[facilitiesList.size() + 1];
                labels[0] = activity.getString(R.string.chooseFacility);
                codes[0] = "-5";
                int i = 1;

                // Add one by one into the list
                for (Facilities facilities : facilitiesList) {
                    if(facilities.get_facility_name() != null && facilities.get_facility_code() != null){
                        labels[i] = activity.cipher.decrypt(facilities.get_facility_name());
                        codes[i] = activity.cipher.decrypt(facilities.get_facility_code());
                        i++;
                    }
                }
                if(labels[1] != null) {
                    // Arrays.copyOf trims the unused trailing nulls, so the adapter only lists
                    // filled entries while codes keeps its full length.
                    ArrayAdapter adapter = new ArrayAdapter(activity,
                            R.layout.custom_spinner,
                            Arrays.copyOf(labels, i));
                    adapter.setDropDownViewResource(android.R.layout
                            .simple_spinner_dropdown_item);
                    activity.facilitySpinner.setAdapter(adapter);

                    // The listener is attached after the adapter and captures codes and labels, so
                    // each later selection reads the arrays built for this response.
                    activity.facilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            // Get selected name and push codes to class level variables.

                            activity.selectedFacilityCode = codes[pos];
                            activity.facilityCode = labels[pos];
                            // The placeholder is recognised by comparing the label text with the
                            // same string resource written into labels[0].
                            if (!activity.facilityCode.equals(activity.getString(R.string.chooseFacility))) {
                                activity.facilitySpinner.setBackground(activity.getResources().getDrawable(R.drawable.border));
                                activity.timeSlotsList.setVisibility(View.VISIBLE);
                                activity.showTimeSlotsLabel.setText(
                                        StringUtils.newBuilder("Showing time slots for ")
                                        .append(activity.facilitySpinner.getSelectedItem().toString())
                                        .append(" - ")
                                        .append(activity.locationDetails)
                                        .toString());
                                activity.showTimeSlotsLabel.setVisibility(View.VISIBLE);
                                activity.dateView.setVisibility(View.VISIBLE);
                                activity.bookButton.setVisibility(View.VISIBLE);
                                activity.progressBar.setVisibility(View.VISIBLE);
                                // Get the list of slots
                                WSICClient apiService =
                                        ApiClientFactory.create(WSICClient.class, "https://apigw.example/Covid-19-PROD/");
                                FacilitySlotsInput requestInput = new FacilitySlotsInput();
                                // The selected code is encrypted again before sending, mirroring
                                // how it arrived.
                                requestInput.set_f_code(activity.cipher.encrypt(activity.selectedFacilityCode));
                                apiService.getFacilitySlots(activity.authToken,requestInput)
                                        .enqueue(new FacilitySlotsCallback(activity));
                            } else {
                                // Choosing the placeholder hides every slot-related view but sends
                                // no request.
                                activity.facilitySpinner.setBackground(activity.getResources().getDrawable(R.drawable.border));
                                activity.timeSlotsList.setVisibility(View.GONE);
                                activity.showTimeSlotsLabel.setVisibility(View.GONE);
                                activity.dateView.setVisibility(View.GONE);
                                activity.bookButton.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            }
        } else {
            // 401 is treated as an expired session; any other error status only shows a generic
            // failure toast.
            switch (response.code()) {
                case 401:
                    activity.showSessionExpiredDialog(activity);
                    break;
                default:
                    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    /**
     * Network or conversion failures hide the progress bar and show the same generic failure
     * toast.
     */
    @Override
    public void onFailure(Call<List<Facilities>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
