/*
 * Retrofit callback that loads the terms text. It decrypts the first question of the response as
 * HTML, shows it in the activity's web view and reveals the accept button. The progress view is
 * hidden on every outcome, and a failure also shows a toast. An unsuccessful or unusable response
 * leaves the web view and the button as they were.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.TermsOfServiceAndPrivacyActivity;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsQuestionCallback implements Callback<List<QuestionsModel>> {

    private final TermsOfServiceAndPrivacyActivity activity;

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        activity.webProgress.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        activity.webProgress.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<QuestionsModel> response_body = response.body();
            // A null body, an empty list or a null question shows nothing.
            if (response_body == null || response_body.isEmpty() || response_body.get(0).get_question() == null) {

            } else {
                String htmlData = activity.cipher.decrypt(response_body.get(0).get_question());

                activity.tandcWebView.setVisibility(View.VISIBLE);
                // With a null base URL, relative links in the HTML have no base to resolve
                // against.
                activity.tandcWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                // The accept button appears only after content has loaded, so the terms cannot be
                // accepted while the web view is empty.
                activity.acceptButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public TermsQuestionCallback(TermsOfServiceAndPrivacyActivity activity) {
        this.activity = activity;
    }
}
