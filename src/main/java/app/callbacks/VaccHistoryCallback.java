/*
 * Receives the vaccination history for the add-family screen. A non-empty list replaces
 * historyItems and is shown on the recycler view through a new HistoryAdapter. An empty or null
 * list shows the no-data text instead.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.models.VaccHistoryOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccHistoryCallback implements Callback<List<VaccHistoryOutput>> {

    private final VaccineManagement_AddFamily family;

    public VaccHistoryCallback(VaccineManagement_AddFamily family) {
        this.family = family;
    }

    @Override
    public void onResponse(Call<List<VaccHistoryOutput>> call, Response<List<VaccHistoryOutput>> response) {
        family.ProgressBar.setVisibility(View.GONE);
        // An unsuccessful status only hides the progress bar. No toast is shown, and the list and
        // no-data text keep their earlier state.
        if (response.isSuccessful()) {
            List<VaccHistoryOutput> output = response.body();
            if (output != null && output.size() != 0) {
                family.historyItems = output;
                family.tv_No_Data.setVisibility(View.GONE);
                // HistoryAdapter is an inner class of the screen, so it is created through the
                // family instance.
                family.historyAdapter = family.new HistoryAdapter(family.historyItems);
                family.rcv_historyList.setAdapter(family.historyAdapter);
            } else {
                // Only the no-data text changes; any adapter set by an earlier load stays attached
                // to the list.
                family.tv_No_Data.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Call<List<VaccHistoryOutput>> call, Throwable t) {
        family.ProgressBar.setVisibility(View.GONE);
        Toast.makeText(family, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
