package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.RegisterActivity;

/**
 * Dismisses the dialog on any button; the constructor argument is not kept.
 */
public class RegisterDismissListener2 implements DialogInterface.OnClickListener {

    public RegisterDismissListener2(RegisterActivity r) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
