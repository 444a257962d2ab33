/*
 * Handles the questions reply for CreateMpinActivity. It hides the progress bar, decrypts the
 * first question and passes it with the activity to CreateMpinActivity.showAccessDenied; a failure
 * shows a generic toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.CreateMpinActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionsCallback implements Callback<List<QuestionsModel>> {

    public final CreateMpinActivity activity;

    public QuestionsCallback(CreateMpinActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        activity.progressBar.setVisibility(View.GONE);
        // An unsuccessful response only hides the bar and shows no message.
        if(response.isSuccessful()){
            List<QuestionsModel> body = response.body();
            // Only the first question is used; an empty list shows nothing.
            if(body != null && !body.isEmpty() && body.get(0).get_question() != null){
                final String question = activity.cipher.decrypt(body.get(0).get_question());
                CreateMpinActivity.showAccessDenied(activity, question);
            }
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        // As in the other callbacks here, a failure does not open the session-expired dialog.
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

}
