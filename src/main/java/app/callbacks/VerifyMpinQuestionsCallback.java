/*
 * Handles a questions reply for the MPIN screen: the first question is decrypted and shown in the
 * access-denied dialog. An empty list, a missing question or an unsuccessful response only hides
 * the progress bar, while a network failure also shows the generic failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VerifyMpinActivity;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMpinQuestionsCallback implements Callback<List<QuestionsModel>> {
    public final VerifyMpinActivity activity;

    public VerifyMpinQuestionsCallback(VerifyMpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<QuestionsModel> responseBody = response.body();
            // Only the first question is used, and later entries are ignored.
            if (responseBody != null && responseBody.size() != 0 && responseBody.get(0).get_question() != null) {
                String question = activity.cipher.decrypt(responseBody.get(0).get_question());
                VerifyMpinActivity.showAccessDeniedDialog(activity,question);
            }
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
