/*
 * Click listener for the terms dialog's OK button; it ticks RegisterActivity's terms checkbox and
 * then dismisses the dialog.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.RegisterActivity;

public class RegisterOkListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterOkListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.termsCheckBox.setChecked(true);
        activity.termsDialog.dismiss();
    }

}
