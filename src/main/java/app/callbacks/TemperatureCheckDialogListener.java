/*
 * Dialog button handler on the temperature check screen: it closes the dialog, stores an encrypted
 * "0" under "Temp" in the screen's preferences, and returns to the main screen.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.TemperatureCheck;

public class TemperatureCheckDialogListener implements DialogInterface.OnClickListener {

    public final TemperatureCheck temperatureCheck;

    public TemperatureCheckDialogListener(TemperatureCheck temperatureCheck) {
        this.temperatureCheck = temperatureCheck;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SharedPreferences.Editor editor = temperatureCheck.prefs.edit();
        editor.putString("Temp", temperatureCheck.cipher.encrypt("0"));
        editor.commit();
        temperatureCheck.startActivity(new Intent(temperatureCheck, MainActivity.class));
        // finishAffinity finishes this activity and those below it in the task with the same
        // affinity, so pressing back does not return to the check.
        temperatureCheck.finishAffinity();
    }
}
