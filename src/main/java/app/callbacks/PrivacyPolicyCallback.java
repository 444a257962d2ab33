/*
 * Fills the privacy-policy screen from a list of questions. The first entry's question text is
 * decoded through the screen's cipher and rendered as HTML in its web view, and then the web view
 * and policy layout are made visible.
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

public class PrivacyPolicyCallback implements Callback<List<QuestionsModel>> {

    public final VaccinePrivacyPolicy policy;

    public PrivacyPolicyCallback(VaccinePrivacyPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {

        // Cleared before the status check, so every response outcome hides the bar.
        policy.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            List<QuestionsModel> policyDataList = response.body();

            // The list must be non-empty before get(0). Only a non-null list with a first question is
            // checked.
            if (policyDataList != null && !policyDataList.isEmpty() && policyDataList.get(0).get_question() != null) {
                String decodedString = policy.cipher.decode(policyDataList.get(0).get_question());
                policy.privacyWebView.setVisibility(View.VISIBLE);
                // With a null base URL the decoded string is loaded as UTF-8 HTML. Visibility is
                // only ever set to VISIBLE here, so after an unsuccessful or empty response both
                // views keep whatever state they had.
                policy.privacyWebView.loadDataWithBaseURL(null, decodedString, "text/html", "UTF-8", null);
                policy.privacyPolicyLayout.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        policy.progressBar.setVisibility(View.GONE);
        // The failure toast appears only on transport failure, and an unsuccessful HTTP status
        // shows no message.
        Toast.makeText(policy, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
