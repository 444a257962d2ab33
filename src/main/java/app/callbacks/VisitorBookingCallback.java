/*
 * Handles the reply to a visitor booking request. Any reply or failure hides the progress bar and
 * dismisses the screen's dialog. A successful reply whose decrypted status code is "1" shows the
 * decrypted message, hides and empties the booking list and reloads the history; any other code
 * shows only the message. A 401 reply opens the session-expired dialog, and other unsuccessful
 * replies or failures show the generic failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VisitorManagement;
import com.wipro.bto.project.models.VisitorBookingOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorBookingCallback implements Callback<VisitorBookingOutput> {

    public final VisitorManagement activity;

    public VisitorBookingCallback(VisitorManagement activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<VisitorBookingOutput> call, @NonNull Response<VisitorBookingOutput> response) {

        activity.progressBar.setVisibility ( View.GONE );
        activity.dialog.dismiss();
        if (response.isSuccessful()) {

            VisitorBookingOutput output = response.body ();
            // A successful body that lacks the code or the message shows nothing beyond the
            // dismissed dialog.
            if (output != null && output.getStatus_code () != null && output.getStatus_msg () != null) {

                if (activity.cipher.decrypt(output.getStatus_code()).equalsIgnoreCase("1")) {

                    Toast.makeText (activity, activity.cipher.decrypt(output.getStatus_msg()) , Toast.LENGTH_SHORT).show ();

                    // The list is emptied and the adapter notified before loadBookingHistory runs,
                    // so old rows are gone while the new history loads.
                    activity.bookingList.setVisibility (View.GONE);
                    activity.bookings.clear ();
                    activity.bookingAdapter.notifyDataSetChanged ();
                    activity.loadBookingHistory ();



                } else {
                    Toast.makeText (activity , activity.cipher.decrypt(output.getStatus_msg()) , Toast.LENGTH_SHORT).show ();
                }
            }
        } else if (response.code() == 401) {
            activity.showSessionExpiredDialog(activity);
        } else {
            Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<VisitorBookingOutput> call, @NonNull Throwable t) {
	    activity.progressBar.setVisibility(View.GONE);
	    activity.dialog.dismiss();
	    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();

    }

}
