/*
 * Dialog click handler for CreateMpinActivity that dismisses the dialog, opens LoginActivity and
 * finishes the task's activities so Back cannot return.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.wipro.bto.project.CreateMpinActivity;
import com.wipro.bto.project.LoginActivity;

public class LoginRedirectListener implements DialogInterface.OnClickListener {

    public final CreateMpinActivity activity;

    public LoginRedirectListener(CreateMpinActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog leads to login.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finishAffinity();
    }

}
