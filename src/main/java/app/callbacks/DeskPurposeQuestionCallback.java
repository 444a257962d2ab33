/*
 * Decrypts the first question of the reply, fills in the state code, and stores it with an Alert
 * heading before opening SuccessBookingBottomSheet. Empty lists, a null first question,
 * unsuccessful replies and failures only hide the progress indicator.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.QuestionsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the first question returned as an alert dialog, with its text passed through preferences.
 */
public class DeskPurposeQuestionCallback implements Callback<List<QuestionsModel>> {
    public final DeskBooking deskBooking;

    public DeskPurposeQuestionCallback(DeskBooking deskBooking) {
        this.deskBooking = deskBooking;
    }

    @Override
    public void onResponse(Call<List<QuestionsModel>> call, Response<List<QuestionsModel>> response) {
        // Hidden on every response, including unsuccessful ones, which show nothing.
        deskBooking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<QuestionsModel> questionsModel = response.body();
            if (questionsModel != null && questionsModel.size() != 0) {
                // Only index 0 is read; any later entries are ignored.
                if (questionsModel.get(0).get_question() != null) {
                    String validationMessage = deskBooking.cipher.decrypt(questionsModel.get(0).get_question());
                    // "$" is a placeholder for the chosen state code; every occurrence is
                    // replaced. Both branches then store and show alike.
                    if (validationMessage.contains("$")) {
                        // Example: "Closed in $ until $ reopens" with selectedStateCode "KA"
                        // becomes "Closed in KA until KA reopens". String.replace throws
                        // NullPointerException if selectedStateCode is null.
                        validationMessage = validationMessage.replace("$", deskBooking.selectedStateCode);

                        deskBooking.bookingHeading = deskBooking.getString(R.string.Alert);
                        // A fresh editor is taken from prefs and kept on deskBooking for each
                        // message.
                        deskBooking.preferencesEditor = deskBooking.prefs.edit();
                        deskBooking.preferencesEditor.putString("booking_message", validationMessage);
                        deskBooking.preferencesEditor.putString("Heading", deskBooking.bookingHeading);
                        // Committed before the dialog is shown, since the dialog reads
                        // "booking_message" and "Heading" from these preferences.
                        deskBooking.preferencesEditor.commit();
                        // A new sheet is created under the tag "Success" each time; a sheet
                        // already on screen is not dismissed here.
                        SuccessBookingBottomSheet success_dialog = new SuccessBookingBottomSheet();
                        success_dialog.show(deskBooking.getSupportFragmentManager(), "Success");
                    } else {
                        deskBooking.bookingHeading = deskBooking.getString(R.string.Alert);
                        deskBooking.preferencesEditor = deskBooking.prefs.edit();
                        deskBooking.preferencesEditor.putString("booking_message", validationMessage);
                        deskBooking.preferencesEditor.putString("Heading", deskBooking.bookingHeading);
                        deskBooking.preferencesEditor.commit();
                        SuccessBookingBottomSheet success_dialog = new SuccessBookingBottomSheet();
                        success_dialog.show(deskBooking.getSupportFragmentManager(), "Success");
                    }

                }

            }
        }
    }

    @Override
    public void onFailure(Call<List<QuestionsModel>> call, Throwable t) {
        // Unlike other callbacks on this screen, a failure shows no toast.
        deskBooking.progressIndicator.setVisibility(View.GONE);
    }
}
