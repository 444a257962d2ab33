/*
 * Handles the reply to a desk-booking question request. It hides the booking screen's progress
 * indicator on every outcome. For a successful reply whose first item carries a question, it
 * decrypts the question with the booking screen's cipher, puts the stored replacement text in
 * place of each "$", and shows the result in an alert dialog through the booking screen.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskQuestionCallback implements Callback<List<QuestionsModel>> {

    public final DeskBooking booking;
    /**
     * Text put in place of every "$" in the decrypted question, since String.replace replaces all
     * occurrences; "Sit at $ near $" with "D4" becomes "Sit at D4 near D4".
     */
    public final String replacement;

    public  DeskQuestionCallback(DeskBooking booking , String replacement)
    {
        this.booking=booking;
        this.replacement=replacement;
    }

    @Override
    public void onResponse(@NonNull final Call<List<QuestionsModel>> call,final @NonNull Response<List<QuestionsModel>> response) {

        booking.progressIndicator.setVisibility (View.GONE);

                if( response.isSuccessful() ) {

                    List<QuestionsModel> list = response.body ();

                    // Only the first list element is used. An empty or null list, a null first
                    // question or an unsuccessful reply ends with the indicator hidden and no
                    // dialog.
                    if( list != null && list.size () != 0 && list.get (0).get_question () != null ) {

                        String question = booking.cipher.decrypt(list.get(0).get_question());
                        if(question.contains ("$"))
                            question = question.replace ("$",replacement);

                        //showing alert with the fetched questions
                        DeskBooking.showAlertDialog(booking,question);
                    }
                }

    }

    @Override
    public void onFailure(@NonNull Call<List<QuestionsModel>> call, @NonNull Throwable t) {
        booking.progressIndicator.setVisibility (View.GONE);

    }

}
