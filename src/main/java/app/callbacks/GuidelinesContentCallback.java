/*
 * Fetches guidelines content as the first entry of a question list, decrypts it as HTML into the
 * web view, and only then reveals the web view and the accept button together. Every reply and
 * failure hides the progress bar; only a network failure shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.GuidelinesActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads guidelines HTML from the first question entry. Empty or unsuccessful responses leave the
 * view hidden without any message.
 */
public class GuidelinesContentCallback implements Callback<List<QuestionsModel>> {
    private final GuidelinesActivity guidelines;

    public GuidelinesContentCallback(GuidelinesActivity guidelines) {
        this.guidelines = guidelines;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        // Hidden before the checks, so it also goes away on unsuccessful or empty replies.
        guidelines.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<QuestionsModel> output = response.body();
            // Only index 0 is used. A null list, an empty list or a null question leaves both
            // views as they were.
            if (output != null && output.size() != 0 && output.get(0).get_question() != null) {
                String decrypted = guidelines.cipher.decrypt(output.get(0).get_question());
                guidelines.webView.setVisibility(View.VISIBLE);
                // A null base URL means relative links in the decrypted HTML do not resolve
                // against any site.
                guidelines.webView.loadDataWithBaseURL(null, decrypted, "text/html", "UTF-8", null);
                // In this callback the accept button becomes visible only after content has been
                // loaded into the web view.
                guidelines.acceptButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        guidelines.progressBar.setVisibility(View.GONE);
        // A network failure shows the generic failure toast, while an unsuccessful HTTP reply
        // stays silent.
        Toast.makeText(guidelines, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
