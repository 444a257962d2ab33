/*
 * Takes the first entry of the response as the slide's warning text and decrypts it into
 * slide.warningMessage. Only then does it start the request for every question, so questions never
 * load without the warning. The follow-up reuses the slide's userId, authToken14 and geoCode16. A
 * null body, an empty list or a first entry without a question ends the load quietly with the
 * progress bar hidden. A 401 shows the session-expired dialog, and any other error or failure
 * shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.SelfDeclarationSlide;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.QuestionsInput;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of a chained load: it stores the decrypted warning message, then requests all
 * questions and hands them to SelfDeclarationAllQuestionsCallback.
 */
public class SelfDeclarationWarningCallback implements Callback<List<QuestionsModel>> {
    public final SelfDeclarationSlide slide;

    public SelfDeclarationWarningCallback(SelfDeclarationSlide slide) {
        this.slide = slide;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        slide.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<QuestionsModel> galleryFile = response.body();
            if (galleryFile != null) {
                // The first entry is read only when the list is not empty.
                if (!galleryFile.isEmpty() && galleryFile.get(0).get_question() != null) {
                    slide.warningMessage = slide.cipher.decrypt(galleryFile.get(0).get_question());
                    // The progress bar is shown again because the follow-up request starts at
                    // once.
                    slide.progressBar.setVisibility(View.VISIBLE);
                    // A new client is built for each load, and its answer goes to
                    // SelfDeclarationAllQuestionsCallback.
                    WSICClient apiService = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                    QuestionsInput input = new QuestionsInput();
                    // The question id "all" is sent encrypted, like the other request fields.
                    input.set_question_id(slide.cipher.encrypt("all"));
                    // userId is passed as stored on the slide, unlike the question id, which is
                    // encrypted just above.
                    input.set_user_id(slide.userId);
                    Call<List<QuestionsModel>> call2 = apiService.getQuestionsModel(slide.authToken14, input, slide.geoCode16);
                    call2.enqueue(new SelfDeclarationAllQuestionsCallback(slide));
                }
            }
        } else if (response.code() == 401) {
            slide.showSessionExpiredDialog(slide);
        } else {
            Toast.makeText(slide, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A network failure here means the questions request is never sent.
     */
    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        slide.progressBar.setVisibility(View.GONE);
        Toast.makeText(slide, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
