/*
 * Decrypts the status code and message of a cancel reply through the activity's cipher. A
 * decrypted code of "1" shows the message, opens the add-family screen and finishes the current
 * activity; any other code only shows the message. The progress bar is hidden on every outcome.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_RegistartionDetails;
import com.wipro.bto.project.models.CancelBookingOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles a cancel reply, from the registration details or the booking confirmation, whose status
 * fields come back encrypted.
 */
public class RegistrationDetailsCallback implements Callback<CancelBookingOutput> {
    public final BaseActivity details;
    public final ProgressBar progressBar;

    /**
     * Convenience form that reuses the registration details screen's own progress bar.
     */
    public RegistrationDetailsCallback(VaccineManagement_RegistartionDetails details) {
        this(details, details.progressBar);
    }

    public RegistrationDetailsCallback(BaseActivity details, ProgressBar progressBar) {
        this.details = details;
        this.progressBar = progressBar;
    }

    @Override
    public void onResponse(Call<CancelBookingOutput> call, Response<CancelBookingOutput> response) {
        progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CancelBookingOutput cancelOutput = response.body();
            // A null body, a missing code or message, or an HTTP error status shows nothing.
            if (cancelOutput != null && cancelOutput.get_status_code() != null && cancelOutput.get_status_msg() != null) {
                // Only a decrypted code equal to "1" counts as success.
                if (details.cipher.decrypt(cancelOutput.get_status_code()).equalsIgnoreCase("1")) {
                    Toast.makeText(details, details.cipher.decrypt(cancelOutput.get_status_msg()), Toast.LENGTH_SHORT).show();
                    details.startActivity(new Intent(details, VaccineManagement_AddFamily.class));
                    // Finishing removes the current screen, so going back from the add-family
                    // screen does not return to it.
                    details.finish();
                } else
                    Toast.makeText(details, details.cipher.decrypt(cancelOutput.get_status_msg()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<CancelBookingOutput> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        // Transport failures get the shared generic failure string, not a server message.
        Toast.makeText(details, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
