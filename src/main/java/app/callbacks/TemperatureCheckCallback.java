/*
 * Handles the temperature-range reply for the temperature-check screen. When the reply succeeds
 * and has a first status message, it decrypts that message, shows it after a fixed prefix in the
 * screen's text view and enables the submit button with its normal background. An unsuccessful
 * reply hides the progress bar and shows the generic failure toast.
 */
package app.callbacks;

import app.util.StringUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.R;
import com.wipro.bto.project.TemperatureCheck;
import com.wipro.bto.project.models.APIStatusResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemperatureCheckCallback implements Callback<List<APIStatusResponse>> {

    public final TemperatureCheck activity;

    public TemperatureCheckCallback(TemperatureCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<List<APIStatusResponse>> call, @NonNull Response<List<APIStatusResponse>> response) {

        activity.progressBar.setVisibility (View.GONE);
        if (response.isSuccessful()) {

            List<APIStatusResponse> output = response.body ();
            // Only the first element is read; a null body, an empty list or a null message leaves
            // the text and submit button unchanged and shows no toast.
            if(output!=null && output.size() != 0 && output.get(0).get_status_msg()!=null) {

                    // A decrypted message "35-37" gives the text "The Body temperature range
                    // should be in between 35-37".
                    activity.tempText.setText(StringUtils.newBuilder("The Body temperature range should be in between ")
                            .append(activity.cipher.decrypt (output.get(0).get_status_msg())).toString());

                    activity.submitButton.setEnabled(true);
                    activity.submitButton.setClickable(true);
                    activity.submitButton.setBackground(activity.getResources().getDrawable(R.drawable.button_background));

            }
        }
        else {
	        activity.progressBar.setVisibility ( View.GONE );
            Toast.makeText ( activity , R.string.failureResponse , Toast.LENGTH_SHORT ).show ();

        }
    }

    /**
     * Any transport failure shows the generic failure toast.
     */
    @Override
    public void onFailure(@NonNull Call<List<APIStatusResponse>> call, @NonNull Throwable t) {
	    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

}
