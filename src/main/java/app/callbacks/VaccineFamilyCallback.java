/*
 * Handles the reply to a family-member vaccine request. The progress bar is hidden on every
 * outcome. A successful reply whose decrypted status flag is "1" shows the decrypted message,
 * opens the add-family screen and finishes this one, while any other flag shows only the message.
 * Unsuccessful replies and failures show the generic failure toast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_FamilyMemberDetails;
import com.wipro.bto.project.models.UservaccineResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineFamilyCallback implements Callback<UservaccineResponse> {

    public final VaccineManagement_FamilyMemberDetails activity;

    public VaccineFamilyCallback(VaccineManagement_FamilyMemberDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<UservaccineResponse> call, @NonNull Response<UservaccineResponse> response) {

        activity.ProgressBar.setVisibility ( View.GONE );
        if (response.isSuccessful()) {

            UservaccineResponse output = response.body();

                // A missing body, flag or message shows the generic failure message.
                if (output != null && output.get_staus_flag () != null && output.get_status_msg () != null) {
                    // Flag and message are both decrypted with the screen's cipher; the flag must
                    // equal "1", ignoring case, to count as success.
                    if (activity.cipher.decrypt(output.get_staus_flag()).equalsIgnoreCase("1")) {
                        Toast.makeText (activity , activity.cipher.decrypt(output.get_status_msg()) , Toast.LENGTH_SHORT).show();
                        activity.startActivity (new Intent (activity , VaccineManagement_AddFamily.class));
                        // Finishing after startActivity takes this screen off the back stack, so
                        // Back from the add-family screen does not return here.
                        activity.finish ();
                    } else {
                        Toast.makeText (activity , activity.cipher.decrypt(output.get_status_msg()) , Toast.LENGTH_SHORT).show ();
                    }
                } else {
                    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
        } else {
            Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Failure toasts the generic error.
     */
    @Override
    public void onFailure(@NonNull Call<UservaccineResponse> call, @NonNull Throwable t) {
	    activity.ProgressBar.setVisibility(View.GONE);
	    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();


    }

}
