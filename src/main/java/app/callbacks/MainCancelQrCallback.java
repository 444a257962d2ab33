/*
 * Handles the reply to a QR cancel request. A decrypted status code of "1" with a message shows
 * the message and starts a fresh all-details request, whose reply goes to MainDetailsCallback. Any
 * other code shows only the message, a 401 opens the session-expired dialog, and other errors and
 * failures show the generic failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.CancelQRResponse;

import app.network.ApiClientFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles a QR cancel reply; on success it reloads all the user's details.
 */
public class MainCancelQrCallback implements Callback<CancelQRResponse> {

    public final MainActivity activity;

    public MainCancelQrCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CancelQRResponse> call, Response<CancelQRResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // The reply body, despite its variable name.
            CancelQRResponse cancelQrRequest = response.body();
            // A null body ends the handling quietly and the progress bar stays hidden.
            if (cancelQrRequest == null) {
                return;
            }
            // A missing code counts as failure, so only the message is shown, if present.
            if (cancelQrRequest.getStatus_code() != null && activity.cipher.decrypt(cancelQrRequest.getStatus_code()).equalsIgnoreCase("1")) {
                // The reload only runs when a message is present too; with a "1" code and no
                // message nothing happens.
                if (cancelQrRequest.getStatus_msg() != null) {
                    Toast.makeText(activity, activity.cipher.decrypt(cancelQrRequest.getStatus_msg()), Toast.LENGTH_SHORT).show();
                    // The progress bar is shown again for the follow-up details call.
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // A new client is created on each successful cancel, with a fixed base URL.
                    WSICClient apiService = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                    AllDetailsInput request = new AllDetailsInput();
                    // adId is passed as it is held on the activity, with no encryption step here.
                    request.setEmployeeAdId(activity.adId);
                    // The employee name field carries the encrypted login type, "AD" or otherwise
                    // "PH".
                    request.setEmployeeName(activity.loginType.equals("AD") ? activity.cipher.encrypt("AD") : activity.cipher.encrypt("PH"));
                    // authToken8 and geoCode10 are passed as held on the activity.
                    apiService.getAllDetails(activity.authToken8, request, activity.geoCode10).enqueue(new MainDetailsCallback(activity));
                }
            } else if (cancelQrRequest.getStatus_msg() != null) {
                Toast.makeText(activity, activity.cipher.decrypt(cancelQrRequest.getStatus_msg()),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            switch (response.code()) {
                // 401 shows the session-expired dialog instead of the generic failure toast.
                case 401:
                    activity.showSessionExpiredDialog(activity);
                    break;
                // 400 has no case of its own and falls through to the same toast as any other
                // code.
                case 400:
                default:
                    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<CancelQRResponse> call, Throwable t) {
        // The progress bar is hidden on failure as well, so it does not stay visible after a
        // network error.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
