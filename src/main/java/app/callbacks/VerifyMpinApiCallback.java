/*
 * Handles the reply of an MPIN check. When the decrypted message is "successful" in any case, it
 * saves Logged=true and starts a geo-code request handled by GeoCodeCallback. Any other message is
 * shown as a toast. A missing body, an unsuccessful response or a network failure shows the
 * activity's error dialog. On every failing path the four PIN digit fields are cleared so the PIN
 * must be typed again.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClientFactory;
import com.wipro.bto.project.VerifyMpinActivity;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.APIResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMpinApiCallback implements Callback<APIResponse> {
    public final VerifyMpinActivity activity;

    public VerifyMpinApiCallback(VerifyMpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            APIResponse responseBody = response.body();
            if (responseBody != null && responseBody.getMessage() != null) {
                if (activity.cipher.decrypt(responseBody.getMessage()).equalsIgnoreCase("successful")) {
                    activity.prefsEditor = activity.prefs.edit();
                    // Logged is committed before the geo-code request starts, so it stays saved
                    // even if that request fails.
                    activity.prefsEditor.putBoolean("Logged", true);
                    activity.prefsEditor.commit();
                    // The progress bar is shown again right after being hidden because a second
                    // request is now running.
                    activity.progressBar.setVisibility(View.VISIBLE);
                    WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api.example/Covid-19-PROD/");
                    String adid = " ";
                    client.getGeoCodes(adid).enqueue(new GeoCodeCallback(activity));
                } else {
                    // The rejection text comes decrypted from the service and is shown as-is.
                    Toast.makeText(activity, activity.cipher.decrypt(responseBody.getMessage()), Toast.LENGTH_SHORT).show();
                    activity.pinDigit1.setText("");
                    activity.pinDigit2.setText("");
                    activity.pinDigit3.setText("");
                    activity.pinDigit4.setText("");
                }
            } else {
                VerifyMpinActivity.showErrorDialog(activity);
                activity.pinDigit1.setText("");
                activity.pinDigit2.setText("");
                activity.pinDigit3.setText("");
                activity.pinDigit4.setText("");
            }
        } else {
            VerifyMpinActivity.showErrorDialog(activity);
            activity.pinDigit1.setText("");
            activity.pinDigit2.setText("");
            activity.pinDigit3.setText("");
            activity.pinDigit4.setText("");
        }
    }

    @Override
    public void onFailure(Call<APIResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        VerifyMpinActivity.showErrorDialog(activity);
        activity.pinDigit1.setText("");
        activity.pinDigit2.setText("");
        activity.pinDigit3.setText("");
        activity.pinDigit4.setText("");
    }
}
