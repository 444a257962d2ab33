/*
 * Handles the reply to a vaccine booking request for a VaccineDeclarationStatusInfo screen. Both
 * outcomes first hide its progress bar. A body whose decrypted status flag is "1" reveals the
 * government-details and has-taken layouts and hides the continue button; any other flag shows the
 * decrypted server message. A failed call, an unsuccessful status or an empty body shows the
 * generic failure string.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclarationStatusInfo;
import com.wipro.bto.project.models.BookVaccOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookVaccineCallback implements Callback<BookVaccOutput> {

    public final VaccineDeclarationStatusInfo info;

    public BookVaccineCallback(VaccineDeclarationStatusInfo vaccineDeclarationStatusInfo) {
        info = vaccineDeclarationStatusInfo;
    }

    @Override
    public void onFailure(Call<BookVaccOutput> call, Throwable t) {
        info.progressBar.setVisibility(View.GONE);
        Toast.makeText(info, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<BookVaccOutput> call, Response<BookVaccOutput> response) {
        info.progressBar.setVisibility(View.GONE);
        Toast toast = null;
        // The body is checked for null before use because both of its fields go through
        // info.cipher.
        if (response.isSuccessful() && response.body() != null) {
            BookVaccOutput respOutput = response.body();
            // Both the flag and the message arrive encrypted.
            if (info.cipher.decrypt(respOutput.get_staus_flag()).equalsIgnoreCase("1")) {
                info.govtDetailsLayout.setVisibility(View.VISIBLE);
                info.hasTakenYesLayout.setVisibility(View.VISIBLE);
                info.continueButton.setVisibility(View.GONE);
            } else {
                toast = Toast.makeText(info, info.cipher.decrypt(respOutput.get_status_msg()), Toast.LENGTH_SHORT);
            }
        } else {
            toast = Toast.makeText(info, R.string.failureResponse, Toast.LENGTH_SHORT);
        }
        // toast stays null only on the accepted path, so success shows no message.
        if (toast != null)
            toast.show();
    }
}
