/*
 * Moves the user on from the ADIDlogin screen once a vaccine submission call completes. Success
 * and failure run the same steps, and the response is never read. Both re-enable touch and hide
 * the progress bar, then choose the next screen from login's clientSecret string.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.GuidelinesActivity;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.models.SubmitVaccineResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitResponseCallback implements Callback<SubmitVaccineResponse> {

    public final ADIDlogin login;

    public SubmitResponseCallback(ADIDlogin l) {
        login = l;
    }

    @Override
    public void onFailure(Call<SubmitVaccineResponse> call, Throwable t) {
        login.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        login.progressBar.setVisibility(View.GONE);
        // The inner test on clientSecret alone leads to the same result, so MainActivity opens
        // whenever clientSecret is "1", whatever tenantId and scopeValue hold.
        if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
            login.startActivity(new Intent(login, MainActivity.class));
        } else {
            if (login.clientSecret.equalsIgnoreCase("1")) {
                login.startActivity(new Intent(login, MainActivity.class));
            } else {
                // Otherwise GuidelinesActivity opens and only this activity finishes; the early
                // return skips finishAffinity.
                login.startActivity(new Intent(login, GuidelinesActivity.class));
                login.finish();
                return;
            }
        }
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, leaving the newly started MainActivity.
        login.finishAffinity();
    }

    @Override
    public void onResponse(Call<SubmitVaccineResponse> call, Response<SubmitVaccineResponse> response) {
        login.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        login.progressBar.setVisibility(View.GONE);
        // Same routing as onFailure: clientSecret "1" leads to MainActivity plus finishAffinity,
        // and anything else to GuidelinesActivity plus finish.
        if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
            login.startActivity(new Intent(login, MainActivity.class));
        } else {
            if (login.clientSecret.equalsIgnoreCase("1")) {
                login.startActivity(new Intent(login, MainActivity.class));
            } else {
                login.startActivity(new Intent(login, GuidelinesActivity.class));
                login.finish();
                return;
            }
        }
        login.finishAffinity();
    }
}
