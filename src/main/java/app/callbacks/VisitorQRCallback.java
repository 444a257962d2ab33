/*
 * Loads the visitor QR list into the QR screen's RecyclerView. A non-empty body is stored on the
 * activity, wrapped in a new VisitorQrAdapter and shown in place of the no-data view. A null or
 * empty body shows the no-data view instead. A 401 opens the session-expired dialog, and any other
 * error code or a network failure shows a toast. The progress bar is hidden in every case.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VisitorManagement_QR;
import com.wipro.bto.project.models.VisitorQROutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorQRCallback implements Callback<List<VisitorQROutput>> {
    public final VisitorManagement_QR activity;

    public VisitorQRCallback(VisitorManagement_QR activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<VisitorQROutput>> call, Response<List<VisitorQROutput>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<VisitorQROutput> qrOutputList = response.body();
            if (qrOutputList != null && qrOutputList.size() != 0) {
                activity.visitorQrOutputs = qrOutputList;
                activity.noDataView.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                // VisitorQrAdapter is an inner class, so it is created through the activity
                // instance; each successful reply replaces the adapter.
                activity.adapter = activity.new VisitorQrAdapter(activity.visitorQrOutputs);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.recyclerView.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
            }
        } else if (response.code() == 401) {
            activity.showSessionExpiredDialog(activity);
        } else {
            Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<VisitorQROutput>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
