/*
 * Handles the MPIN verification response. A decrypted status code of "1" schedules loading the
 * user's details, and any other code shows the decrypted status message. A null body, a missing
 * code or message, or an unsuccessful HTTP response ends with the progress bar hidden and no
 * message.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VerifyMpinActivity;
import com.wipro.bto.project.models.GeoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMpinCallback implements Callback<GeoResponse> {
    public final VerifyMpinActivity mpinActivity;

    public VerifyMpinCallback(VerifyMpinActivity activity) {
        mpinActivity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<GeoResponse> call, @NonNull Response<GeoResponse> response) {
        mpinActivity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            GeoResponse mpinResp = response.body();
            if (mpinResp == null || mpinResp.get_status_code() == null || mpinResp.get_status_msg() == null)
                return;
            if (mpinActivity.cipher.decrypt(mpinResp.get_status_code()).equalsIgnoreCase("1")) {
                // The progress bar reappears to cover the five-second wait before loadUserDetails
                // runs on the main thread.
                mpinActivity.progressBar.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VerifyMpinActivity.loadUserDetails(mpinActivity);
                    }
                }, 5000);
            } else {
                Toast.makeText(mpinActivity, mpinActivity.cipher.decrypt(mpinResp.get_status_msg()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<GeoResponse> call, @NonNull Throwable t) {
        // Network or conversion failures show a generic message instead of the server's.
        Toast.makeText(mpinActivity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        mpinActivity.progressBar.setVisibility(View.GONE);
    }
}
