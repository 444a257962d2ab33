/*
 * Handles the answer to the first self-declaration request on the proceed screen. When the list
 * has a first entry with a question, its decrypted text becomes the message, the button gets its
 * active background and proceedEnabled becomes true. A 401 opens the session-expired dialog, and
 * other errors and failures show a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.SelfDeclarationProceed;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the SD01 message on the proceed screen and enables its button, which until then is grey
 * and ignores clicks.
 */
public class SelfDeclarationQuestionsCallback implements Callback<List<QuestionsModel>> {
    public final SelfDeclarationProceed proceed;

    public SelfDeclarationQuestionsCallback(SelfDeclarationProceed proceed) {
        this.proceed = proceed;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        proceed.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<QuestionsModel> output = response.body();
            // A null body, an empty list or a null question leaves the button disabled and the
            // message unchanged.
            if (output != null && output.size() != 0 && output.get(0).get_question() != null) {
                proceed.messageView.setText(proceed.cipher.decrypt(output.get(0).get_question()));
                proceed.proceedButton.setBackground(proceed.getResources().getDrawable(R.drawable.button_background));
                proceed.proceedEnabled = true;
            }
        } else if (response.code() == 401) {
            proceed.showSessionExpiredDialog(proceed);
        } else {
            Toast.makeText(proceed, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        // A network failure also leaves proceedEnabled as it was.
        proceed.progressBar.setVisibility(View.GONE);
        Toast.makeText(proceed, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
