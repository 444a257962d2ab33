/*
 * Closes its dialog and nothing else; no choice or state is passed back to RegisterActivity.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.RegisterActivity;

/**
 * Dismisses the dialog on any button; the constructor argument is not kept.
 */
public class RegisterAgeDismissListener implements DialogInterface.OnClickListener {

    public RegisterAgeDismissListener(RegisterActivity r) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
