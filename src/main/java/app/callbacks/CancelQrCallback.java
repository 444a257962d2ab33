/*
 * Handles the reply to a QR cancellation on a RecreationalFacility screen. It hides the progress
 * bar and, when the body has both a status code and a message, shows the decrypted message and
 * restarts at MainActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.RecreationalFacility;
import com.wipro.bto.project.models.CancelQRResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelQrCallback implements Callback<CancelQRResponse> {

    public final RecreationalFacility facility;

    public CancelQrCallback(RecreationalFacility facility){
        this.facility = facility;
    }

    @Override
    public void onResponse(Call<CancelQRResponse> call, Response<CancelQRResponse> response) {
        facility.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            final CancelQRResponse body = response.body();
            // Only the presence of the status code is checked, not its value; an unsuccessful
            // response or a missing field hides the bar and shows nothing.
            if(body != null && body.getStatus_code() != null && body.getStatus_msg() != null) {
                Toast.makeText(facility, facility.cipher.decrypt(body.getStatus_msg()), Toast.LENGTH_SHORT).show();
                facility.startActivity(new Intent(facility, MainActivity.class));
                // finishAffinity closes this screen and those under it in the task, so Back cannot
                // return.
                facility.finishAffinity();
            }
        }
    }

    @Override
    public void onFailure(Call<CancelQRResponse> call, Throwable t) {
        facility.progressBar.setVisibility(View.GONE);
        Toast.makeText(facility, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

}
