/*
 * Handles the status reply sent from the terms screen. Success only logs, a 401 shows the
 * session-expired dialog, and every other status or a transport failure shows the generic failure
 * toast.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.TermsOfServiceAndPrivacyActivity;
import com.wipro.bto.project.models.APIStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsSubmitCallback implements Callback<APIStatusResponse> {

    public final TermsOfServiceAndPrivacyActivity activity;

    public TermsSubmitCallback(TermsOfServiceAndPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<APIStatusResponse> call, Response<APIStatusResponse> response) {
        if (response.isSuccessful())
            Log.d("Submit", "Success");
        else
            switch (response.code()) {
                case 401:
                    activity.showSessionExpiredDialog(activity);
                    // Returning skips the toast, so an expired session shows only the dialog.
                    return;
                // 400 has no branch of its own and falls into default with every other code.
                case 400:
                default:
                    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onFailure(Call<APIStatusResponse> call, Throwable t) {
        Log.d("Submit", "Failure");
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
