/*
 * Handles the reply to a temperature submission from the temperature check screen. The status code
 * and message are decrypted with the screen's cipher. Code "1" shows the message, stores an
 * encrypted "1" under "Temp", opens the self-declaration slide and finishes the screen. Any other
 * code shows the message in an alert whose OK button is handled by TemperatureCheckDialogListener.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.wipro.bto.project.R;
import com.wipro.bto.project.SelfDeclarationSlide;
import com.wipro.bto.project.TemperatureCheck;
import com.wipro.bto.project.models.APIStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemperatureResponseCallback implements Callback<APIStatusResponse> {
    public TemperatureResponseCallback(TemperatureCheck thermal) {
        temperatureCheck = thermal;
    }

    public final TemperatureCheck temperatureCheck;

    @Override
    public void onResponse(Call<APIStatusResponse> call, Response<APIStatusResponse> response) {
        // Hiding the progress bar first covers every reply, including bodies with missing fields,
        // which otherwise return without any message.
        temperatureCheck.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            APIStatusResponse response1 = response.body();
            if (response1 == null || response1.get_status_code() == null
                    || response1.get_status_msg() == null) {
            } else {
                if (temperatureCheck.cipher.decrypt(response1.get_status_code()).equalsIgnoreCase("1")) {
                    Toast.makeText(temperatureCheck, temperatureCheck.cipher.decrypt(response1.get_status_msg()), Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = temperatureCheck.prefs.edit();
                    // The flag is stored encrypted, so code that reads "Temp" must decrypt it
                    // before comparing it with "1".
                    editor.putString("Temp", temperatureCheck.cipher.encrypt("1"));
                    editor.commit();
                    temperatureCheck.startActivity(new Intent(temperatureCheck, SelfDeclarationSlide.class));
                    // Finishing removes the check screen, so going back from the declaration slide
                    // does not return to it.
                    temperatureCheck.finish();
                } else {
                    Dialog localError = new AlertDialog.Builder(temperatureCheck).setMessage(temperatureCheck.cipher.decrypt(response1.get_status_msg()))
                            .setTitle(R.string.alert).setPositiveButton("OK", new TemperatureCheckDialogListener(temperatureCheck)).create();
                    // Tapping outside does not close the alert; it closes through OK or the back
                    // key.
                    localError.setCanceledOnTouchOutside(false);
                    localError.show();
                }
            }
        } else {
            temperatureCheck.progressBar.setVisibility(View.GONE);
            Toast.makeText(temperatureCheck, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<APIStatusResponse> call, Throwable t) {
        temperatureCheck.progressBar.setVisibility(View.GONE);
        Toast.makeText(temperatureCheck, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
