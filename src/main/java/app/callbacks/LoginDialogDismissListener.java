/*
 * Dialog button listener that closes its dialog on any button press, whatever button was pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.LoginActivity;

public class LoginDialogDismissListener implements DialogInterface.OnClickListener {
    public LoginDialogDismissListener(LoginActivity loginActivity) {
        //Nothing to do
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
