/*
 * Any button dismisses the dialog, since the which argument is never read, and the listener holds
 * no other state.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.VerifyMpinActivity;

/**
 * Dialog button handler that only dismisses; the activity passed in is not kept.
 */
public class VerifyMpinErrorDismissListener implements DialogInterface.OnClickListener {

    public VerifyMpinErrorDismissListener(VerifyMpinActivity verifyMpinActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
    }
}
