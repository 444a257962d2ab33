/*
 * Handles the reply of a geo check made during login. The progress bar is hidden first, then the
 * status code is decrypted with the activity's cipher. When the code is "1", the bar is shown
 * again and ADIDlogin.fetchAllDetails runs five seconds later on the main thread. Any other code
 * shows the decrypted status message as a toast. A failed call shows the generic failure string.
 * Replies that are unsuccessful or lack a body, code or message only hide the bar.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.GeoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ADIDLoginGeoCallback implements Callback<GeoResponse> {

    public final ADIDlogin loginActivity;

    public ADIDLoginGeoCallback(ADIDlogin loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(Call<GeoResponse> call, Response<GeoResponse> response) {
        loginActivity.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            GeoResponse responseData = response.body();
            if (responseData != null && responseData.get_status_code() != null && responseData.get_status_msg() != null) {
                if (loginActivity.cipher.decrypt(responseData.get_status_code()).equalsIgnoreCase("1")) {
                    loginActivity.progressBar.setVisibility(View.VISIBLE);
                    // Posting to the main looper keeps fetchAllDetails on the UI thread, and the
                    // bar stays visible for the 5000 ms wait.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ADIDlogin.fetchAllDetails(loginActivity);
                        }
                    }, 5000);
                } else {
                    Toast.makeText(loginActivity, loginActivity.cipher.decrypt(responseData.get_status_msg()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<GeoResponse> call, Throwable t) {
        Toast.makeText(loginActivity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        loginActivity.progressBar.setVisibility(View.GONE);
    }
}
