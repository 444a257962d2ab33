/*
 * Handles the reply to a questions request for the desk booking screen. It hides the progress
 * indicator on either outcome. From a successful, non-empty reply it decrypts the first question,
 * puts the floor text in place of every "$" and shows the result in an alert dialog.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskQuestionsCallback implements Callback<List<QuestionsModel>> {
    public final DeskBooking deskBooking;

    public DeskQuestionsCallback(DeskBooking deskBooking) {
        this.deskBooking = deskBooking;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        // Hidden before the status check, so the indicator also goes away for unsuccessful or
        // empty replies, which show nothing else.
        deskBooking.progressIndicator.setVisibility(View.GONE);


        if (response.isSuccessful()) {
            List<QuestionsModel> responseBody = response.body();

            if (responseBody != null && responseBody.size() != 0) {
                if (responseBody.get(0).get_question() != null) {
                    String question = deskBooking.cipher.decrypt(responseBody.get(0).get_question());

                    String temp = question;

                    // String.replace swaps every "$", not only the first; for example "Floor $,
                    // wing $" with floorText "3" becomes "Floor 3, wing 3".
                    if (question.contains("$")) {
                        temp = temp.replace("$", deskBooking.floorText);
                    }
                    DeskBooking.showAlertDialog(deskBooking, temp);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        deskBooking.progressIndicator.setVisibility(View.GONE);
    }
}
