/*
 * Dialog button handler that closes the dialog, opens the LogOut screen and finishes the login
 * activity together with the activities below it that share its affinity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.LogOut;

public class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final ADIDlogin activity;

    public LogoutDialogListener(ADIDlogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, LogOut.class);
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
