/*
 * Handles the reply that loads all details for the vaccine privacy-policy screen. A non-null body
 * opens the self vaccine screen when policyFlag is "0", or the add-family screen for any other
 * value. In both cases policyFlag is stored under "vaccineDataFlag" in shared preferences and the
 * policy activity is finished. A null body, an unsuccessful reply or a failed call shows the
 * generic failure toast and keeps the activity open.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_Self;
import com.wipro.bto.project.VaccinePrivacyPolicy;
import com.wipro.bto.project.models.AllDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccinePrivacyPolicyCallback implements Callback<AllDetails> {

    public final VaccinePrivacyPolicy policy;

    public VaccinePrivacyPolicyCallback(VaccinePrivacyPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onResponse(Call<AllDetails> call, Response<AllDetails> response) {
        policy.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            AllDetails allDetailsData = response.body();
            // Only the presence of the body matters here; none of its fields are read.
            if (allDetailsData != null) {
                if (policy.policyFlag.equalsIgnoreCase("0")) {
                    policy.startActivity(new Intent(policy, VaccineManagement_Self.class));
                    // commit writes synchronously, so the flag is stored by the time this method
                    // calls finish.
                    policy.prefsEditor = policy.prefs.edit();
                    policy.prefsEditor.putString("vaccineDataFlag", policy.policyFlag);
                    policy.prefsEditor.commit();
                } else {
                    policy.startActivity(new Intent(policy, VaccineManagement_AddFamily.class));
                    policy.prefsEditor = policy.prefs.edit();
                    policy.prefsEditor.putString("vaccineDataFlag", policy.policyFlag);
                    policy.prefsEditor.commit();
                }
                // Finishing removes the policy screen, so pressing back from the opened screen
                // does not return to it.
                policy.finish();
            } else {
                Toast.makeText(policy, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                policy.progressBar.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(policy, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            policy.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<AllDetails> call, Throwable t) {
        Toast.makeText(policy, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        policy.progressBar.setVisibility(View.GONE);
    }
}
