/*
 * Handles a status reply for MainActivity. On a decrypted status code of "1" it shows the message,
 * clears hasRecreationBooking and switches the recreation card back to its booking state. Any
 * other code shows the message and changes nothing. An unsuccessful HTTP response maps 401 to the
 * session-expired dialog and every other code to a generic failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.APIStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityCallback implements Callback<APIStatusResponse> {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<APIStatusResponse> call, Response<APIStatusResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            final APIStatusResponse body = response.body();
            // A missing code or message hides the bar and shows nothing.
            if(body != null && body.get_status_code() != null && body.get_status_msg() != null) {
                if (activity.cipher.decrypt(body.get_status_code()).equalsIgnoreCase("1")) {
                    Toast.makeText(activity, activity.cipher.decrypt(body.get_status_msg()), Toast.LENGTH_SHORT).show();
                    // The flag and the views change together, so the card matches
                    // hasRecreationBooking.
                    activity.hasRecreationBooking = false;
                    activity.recreationButton.setVisibility(View.VISIBLE);
                    activity.cancelFacilityButton.setVisibility(View.GONE);
                    activity.recreationIcon.setImageResource(R.drawable.recreation);
                    activity.recreationTitle.setText(R.string.book_recreation);
                    activity.recreationSubtitle.setText(R.string.click_to_book_gym);
                } else {
                    Toast.makeText(activity, activity.cipher.decrypt(body.get_status_msg()), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else{
            // 400 is listed only for clarity; it falls through to the default toast like any
            // unknown code.
            switch (response.code()) {
                case 401:
                    activity.showSessionExpiredDialog(activity);
                    break;
                case 400:
                default:
                    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A transport failure shows the failure toast; only a 401 opens the session-expired dialog.
     */
    @Override
    public void onFailure(Call<APIStatusResponse> call, Throwable t) {
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
