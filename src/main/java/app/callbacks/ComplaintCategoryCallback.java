/*
 * Fills the complaint category spinner from a Retrofit reply whose names and ids arrive encrypted.
 * Each item is decrypted through the activity's cipher into two parallel arrays. The selection
 * listener maps the chosen spinner position back to an id stored in activity.complaintId. The
 * progress bar is hidden on every outcome, and a transport failure also shows a generic toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.util.StringUtils;

import com.wipro.bto.project.PublicReportingActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.ComplaintCategory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintCategoryCallback implements Callback<List<ComplaintCategory>> {

    public final PublicReportingActivity activity;

    public ComplaintCategoryCallback(PublicReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<ComplaintCategory>> call, Response<List<ComplaintCategory>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<ComplaintCategory> CategoryList = response.body();
            // A null or empty list leaves the spinner without an adapter, so no category can be
            // chosen.
            if (CategoryList != null && CategoryList.size() != 0) {
                // Both arrays are one longer than the list so that slot 0 can hold the
                // placeholder; with two categories they have length 3 and category k sits at index
                // k.
                String[] categoryName = new String[CategoryList.size() + 1];
                String[] categoryId = new String[CategoryList.size() + 1];
                categoryName[0] = "Choose Category";
                categoryId[0] = "0";
                int j = 1;
                for (ComplaintCategory item : CategoryList) {
                    categoryName[j] = activity.cipher.decrypt(item.getComplaint_name());
                    categoryId[j] = activity.cipher.decrypt(item.getComplaint_id());
                    j++;
                }
                // Only the first decrypted name is checked before the adapter is installed.
                if (categoryName[1] != null) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.custom_spinner, categoryName);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.categorySpinner.setAdapter(adapter);
                    activity.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Spinner spinner = activity.categorySpinner;
                            StringBuilder log = StringUtils.startLog("Selected category ");
                            StringUtils.appendSelected(activity.categorySpinner, log, spinner);
                            // Spinner positions match array indexes, so choosing the placeholder
                            // sets complaintId to "0", and position 2 sets the second category's
                            // decrypted id.
                            activity.complaintId = categoryId[position];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<List<ComplaintCategory>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
