/*
 * Handles the answer to the consent-question request on the new-booking visitor screen. On any
 * outcome it hides that screen's progress bar. On a successful answer it decrypts the first
 * question with the screen's cipher and shows it as the consent checkbox's label.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.VisitorManagement_NewBooking;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that puts the first returned question's text on the consent checkbox.
 */
public class VisitorConsentCallback implements Callback<List<QuestionsModel>> {

    /**
     * The screen whose progressBar, cipher and consentCheckBox fields are read here; those fields
     * must be set before the call is enqueued.
     */
    private final VisitorManagement_NewBooking activity;

    public VisitorConsentCallback(VisitorManagement_NewBooking activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        // Failures only hide the progress bar; the checkbox keeps its existing text.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        activity.progressBar.setVisibility(View.GONE);
        // A non-2xx answer is handled like a failure: only the progress bar is hidden.
        if (response.isSuccessful()) {
            List<QuestionsModel> apiResponse = response.body();
            // Only the first question is used; an empty list, a null body or a null question
            // leaves the text unchanged.
            if(apiResponse != null && !apiResponse.isEmpty() && apiResponse.get(0).get_question() != null){
                String msg = activity.cipher.decrypt(apiResponse.get(0).get_question());
                activity.consentCheckBox.setText(msg);
            }
        }

    }
}
