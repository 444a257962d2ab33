/*
 * Shows a server-supplied question in an alert dialog on the main activity. The first entry's text
 * is decrypted and each "$" in it is replaced with the placeholder given at construction. An empty
 * list, a null question, an unsuccessful reply or a failed call only hides the progress bar.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionCallback implements Callback<List<QuestionsModel>> {
    public final MainActivity activity;
    public final String placeholder;

    public QuestionCallback(final MainActivity activity, String placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<QuestionsModel> questionsModelList = response.body();
            if (questionsModelList != null && !questionsModelList.isEmpty()) {
                if (questionsModelList.get(0).get_question() != null) {
                    String returnedQuestion;
                    returnedQuestion = activity.cipher.decrypt(questionsModelList.get(0).get_question());
                    // String.replace swaps every "$" literally, not as a regex; for example "Is $
                    // here, $?" with placeholder "X" becomes "Is X here, X?".
                    if (returnedQuestion.contains("$")) {
                        returnedQuestion = returnedQuestion.replace("$", placeholder);
                    }
                    MainActivity.showAlertDialog(activity, returnedQuestion);
                }

            }
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
