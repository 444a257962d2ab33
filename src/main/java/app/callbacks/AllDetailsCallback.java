/*
 * Retrofit callback that turns the details response into the proceed state of
 * WithSymptomsActivity, writing straight into that activity's public fields. A successful body
 * sets pendingValue from the decrypted authorization flag. Only the value "0" enables the proceed
 * button and shows the decrypted server message; any other value leaves the button and message
 * untouched. A 401 opens the session-expired dialog, while other error codes and transport
 * failures show a short failure toast. The progress bar is hidden on every path.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.WithSymptomsActivity;
import com.wipro.bto.project.models.AllDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllDetailsCallback implements Callback<AllDetails> {

    public final WithSymptomsActivity withSymptomsActivity;

    public AllDetailsCallback(WithSymptomsActivity withSymptomsActivity) {
        this.withSymptomsActivity = withSymptomsActivity;
    }


    @Override
    public void onResponse(Call<AllDetails> call, Response<AllDetails> response) {

        withSymptomsActivity.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            AllDetails allDetails = response.body();
            if (allDetails != null) {

                // A missing flag counts as "0", so a body without it still unlocks proceeding. For
                // example, flag absent gives pendingValue "0", and the button is restyled and
                // proceedEnabled becomes true.
                if (allDetails.getEd_authorized_flag() != null) {
                    withSymptomsActivity.pendingValue = withSymptomsActivity.cipher.decrypt(allDetails.getEd_authorized_flag());
                } else {
                    withSymptomsActivity.pendingValue = "0";
                }

                if (withSymptomsActivity.pendingValue.equalsIgnoreCase("0")) {
                    withSymptomsActivity.proceedButton.setBackground(withSymptomsActivity.getResources().getDrawable(R.drawable.button_background));
                    withSymptomsActivity.proceedEnabled = true;

                    withSymptomsActivity.messageView.setVisibility(View.VISIBLE);
                    String message = withSymptomsActivity.cipher.decrypt(allDetails.getEd_authrorized_msg());
                    withSymptomsActivity.messageView.setText(message);

                }
            }

        } else {
            withSymptomsActivity.progressBar.setVisibility(View.GONE);

            int statusCode = response.code();

            switch (statusCode) {
                // Only 401 gets its own handling; 400 shares the default branch with every other
                // code.
                case 401:
                    withSymptomsActivity.showSessionExpiredDialog(withSymptomsActivity);
                    break;

                case 400:
                default:
                    Toast.makeText(withSymptomsActivity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    @Override
    public void onFailure(Call<AllDetails> call, Throwable t) {

        Toast.makeText(withSymptomsActivity, R.string.failureResponse, Toast.LENGTH_SHORT).show();

        withSymptomsActivity.progressBar.setVisibility(View.GONE);


    }
}
