/*
 * Closes the terms dialog on tap and unticks the terms check box, so dismissing the dialog never
 * leaves the terms accepted.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.RegisterActivity;

public class RegisterDismissListener implements View.OnClickListener {

    private final RegisterActivity activity;

    public RegisterDismissListener(RegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.termsCheckBox.setChecked(false);
        activity.termsDialog.dismiss();
    }
}
