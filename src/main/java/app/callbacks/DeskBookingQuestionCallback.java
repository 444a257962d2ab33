/*
 * Retrofit callback for a desk booking's question list; it hides the activity's progress indicator
 * on every outcome. On a usable response it decrypts the first question, saves it to shared
 * preferences and shows a SuccessBookingBottomSheet. A question containing "$" has each "$"
 * replaced by the selected city's buffer time and is saved under VA04_message; any other question
 * is saved unchanged under fVA04_message. An unsuccessful response or a failure shows nothing
 * beyond hiding the indicator.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskBookingQuestionCallback implements Callback<List<QuestionsModel>> {

    private final DeskBooking activity;

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        activity.progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        activity.progressIndicator.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            List<QuestionsModel> response_body = response.body();
            // A null body, an empty list or a null first question shows nothing.
            if (response_body == null || response_body.isEmpty() || response_body.get(0).get_question() == null) {

            } else {
                String question = activity.cipher.decrypt(response_body.get(0).get_question());
                DialogFragment dialog;
                // For example, "Arrive $ before" with a buffer time of "30 mins" becomes "Arrive
                // 30 mins before", since replace swaps every "$".
                if ( question.contains("$") ){
                    question = question.replace("$", activity.selectedCityBufferTime);
                    activity.preferencesEditor = activity.prefs.edit();
                    activity.preferencesEditor.putString("VA04_message", question);
                    // commit() writes synchronously, so the message is stored before the sheet is
                    // shown below.
                    activity.preferencesEditor.commit();
                    dialog = new SuccessBookingBottomSheet();
                } else {
                    activity.preferencesEditor = activity.prefs.edit();
                    activity.preferencesEditor.putString("fVA04_message", question);
                    activity.preferencesEditor.commit();
                    dialog = new SuccessBookingBottomSheet();
                }

                // Both branches build the same sheet type; they differ only in the preference key
                // and in whether "$" was substituted.
                dialog.show(activity.getSupportFragmentManager(), "Success");
            }
        }
    }

    public DeskBookingQuestionCallback(DeskBooking activity) {
        this.activity = activity;
    }
}
