/*
 * Handles the response to saving the user's own vaccine details. When the decrypted status flag is
 * "1", the server's decrypted message is shown and the user moves on to the add-family screen,
 * with this screen finished so back does not return to it. Any other flag shows the message and
 * stays on the screen. A transport failure hides the progress bar and shows the generic failure
 * toast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_Self;
import com.wipro.bto.project.models.UservaccineResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineSelfCallback implements Callback<UservaccineResponse> {

    private final VaccineManagement_Self activity;

    public VaccineSelfCallback(VaccineManagement_Self vaccineManagement_self) {
        this.activity = vaccineManagement_self;
    }

    @Override
    public void onResponse(Call<UservaccineResponse> call, Response<UservaccineResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        // Unsuccessful responses and bodies missing either field show the generic failure message,
        // with the spinner already hidden.
        if(response.isSuccessful()){
            UservaccineResponse bodyy = response.body();
            // All three checks come before decrypting, since decrypt receives each field directly.
            if(bodyy!=null && bodyy.get_staus_flag()!=null && bodyy.get_status_msg()!=null) {
                if (activity.cipher.decrypt(bodyy.get_staus_flag()).equalsIgnoreCase("1")) {
                    Toast.makeText(activity, activity.cipher.decrypt(bodyy.get_status_msg()),
                            Toast.LENGTH_SHORT).show();

                    activity.startActivity(new Intent(activity, VaccineManagement_AddFamily.class));
                    // finish removes only this screen, unlike the booking flow's finishAffinity.
                    activity.finish();
                }
                else{
                    Toast.makeText(activity, activity.cipher.decrypt(bodyy.get_status_msg()),
                            Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }

        }
        else {
            Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<UservaccineResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
