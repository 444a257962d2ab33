/*
 * Runs when the Play update-info query succeeds for SplashScreenActivity. It stops the splash
 * timer, then either starts the update flow or moves on to LoginActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.wipro.bto.project.LoginActivity;
import com.wipro.bto.project.SplashScreenActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class AppUpdateListener implements OnSuccessListener<AppUpdateInfo> {

    public final SplashScreenActivity activity;

    public AppUpdateListener(SplashScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo result) {
        SplashScreenActivity splash = activity;
        final AppUpdateInfo appUpdateInfo = result;
        Log.d("SplashScreenActivity", "stopTimeTask");
        // timerTask is cancelled without its own null check, so it must be set whenever
        // splashTimer is; nulling both skips this block on a later call.
        if (splash.splashTimer != null) {
            splash.splashTimer.cancel();
            splash.splashTimer = null;
            splash.timerTask.cancel();
            splash.timerTask = null;
        }
        // Availability code 2, with update type 1 allowed, starts the update flow.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
            try {
                // The update result comes back to the splash under updateRequestCode, and the
                // splash is not finished here.
                splash.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, splash, splash.updateRequestCode);
            } catch (IntentSender.SendIntentException intentException) {
                // If the flow cannot be started, only the stack trace is printed and the splash
                // stays open without navigating.
                intentException.printStackTrace();
            }
        } else {
            splash.startActivity(new Intent(splash, LoginActivity.class));
            // Finishing removes the splash so Back does not return to it.
            splash.finish();
        }
    }
}
