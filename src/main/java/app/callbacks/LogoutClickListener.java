/*
 * Logout confirmation handler: it dismisses the dialog, opens the login screen, removes the
 * "selectGEO" and "GEO_CODE" entries from the activity's geo preferences and calls finishAffinity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.wipro.bto.project.LoginActivity;
import com.wipro.bto.project.VerifyMpinActivity;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final VerifyMpinActivity activity;

    public LogoutClickListener(VerifyMpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.geoPrefs.edit().remove("selectGEO").commit();
        activity.geoPrefs.edit().remove("GEO_CODE").commit();
        activity.finishAffinity();
    }

}
