/*
 * Dialog button handler for the login screen; it dismisses the dialog and, when built with true,
 * also finishes the login activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.LoginActivity;

public class FinishOnDismissListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final Boolean shouldFinish;

    public FinishOnDismissListener(LoginActivity activity, Boolean param) {
        this.activity = activity;
        shouldFinish = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The Boolean is unboxed here, so the flag passed to the constructor must not be null.
        if (shouldFinish) {
            activity.finish();
        }
    }

}
