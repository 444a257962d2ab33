/*
 * Handles the vaccine booking response. A decrypted status flag of "1" shows a success toast,
 * opens the success screen and closes every activity below it in the task with finishAffinity. Any
 * other flag reloads dose details and shows the server's decrypted message. A body that is null or
 * lacks either the flag or the message only hides the progress bar.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclaration;
import com.wipro.bto.project.VaccineManagement_SuccessfulBooking;
import com.wipro.bto.project.models.BookVaccOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineBookingCallback implements Callback<BookVaccOutput> {

    private final VaccineDeclaration declaration;

    public VaccineBookingCallback(VaccineDeclaration vaccineDeclaration) {
        this.declaration = vaccineDeclaration;
    }

    @Override
    public void onResponse(Call<BookVaccOutput> call, Response<BookVaccOutput> response) {
        // Hidden before any branch, so every outcome leaves it off.
        declaration.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            BookVaccOutput bodyy = response.body();
            if(bodyy!=null){

                // Both fields are checked before decrypting, since each is passed straight to
                // decrypt.
                if(bodyy.get_staus_flag()!=null && bodyy.get_status_msg()!=null) {
                    if (declaration.cipher.decrypt(bodyy.get_staus_flag()).equalsIgnoreCase("1")) {
                        Toast.makeText(declaration, "Successful", Toast.LENGTH_SHORT).show();
                        declaration.startActivity(new Intent(declaration, VaccineManagement_SuccessfulBooking.class));
                        declaration.finishAffinity();
                    } else {
                        // Reloads dose details through a static call on the screen before the
                        // message toast appears.
                        VaccineDeclaration.fetchDoseDetails(declaration);
                        Toast.makeText(declaration, declaration.cipher.decrypt(bodyy.get_status_msg()), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            // As in onFailure, an HTTP error shows only the toast without the session dialog.
            Toast.makeText(declaration, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<BookVaccOutput> call, Throwable t) {
        declaration.progressBar.setVisibility(View.GONE);
        Toast.makeText(declaration, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
