/*
 * Shows the vaccine privacy policy. The first question in the reply is decrypted and loaded as
 * HTML into the policy web view, and the web view and its layout are made visible. Every other
 * outcome leaves them as they were.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccinePrivacyPolicy;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccinePolicyCallback implements Callback<List<QuestionsModel>> {
    public final VaccinePrivacyPolicy policy;

    public VaccinePolicyCallback(VaccinePrivacyPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        policy.progressBar.setVisibility(View.GONE);
        // HTTP errors hide the bar and show no message, unlike network failures.
        if (response.isSuccessful()) {
            List<QuestionsModel> galleryFile = response.body();
            if (galleryFile != null) {
                // An empty list or a null first question leaves the policy hidden.
                if (!galleryFile.isEmpty() && galleryFile.get(0).get_question() != null) {
                    String questionsData = policy.cipher.decrypt(galleryFile.get(0).get_question());
                    policy.privacyWebView.setVisibility(View.VISIBLE);
                    // The decrypted string is loaded as UTF-8 text/html with a null base URL, so
                    // relative links in it have no page base of their own.
                    policy.privacyWebView.loadDataWithBaseURL(null, questionsData, "text/html", "UTF-8", null);
                    policy.privacyPolicyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        policy.progressBar.setVisibility(View.GONE);
        Toast.makeText(policy, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
