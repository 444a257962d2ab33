package app.callbacks;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.wipro.bto.project.LoginActivity;
import com.wipro.bto.project.SplashScreenActivity;

import a.c.a.c.a.a.a_2;
import a.c.a.c.a.a.c_2;
import a.c.a.c.a.h.b_2;

/**
 * Handles the app update check result on the splash screen.
 */
public final class AppUpdateListener implements b_2 {

    public final SplashScreenActivity activity;

    public AppUpdateListener(SplashScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public final void d(Object result) {
        SplashScreenActivity splash = activity;
        final a_2 appUpdateInfo = (a_2) result;
        Log.d("SplashScreenActivity", "stopTimeTask");
        // The splash timer is stopped first so it cannot open login while an update is shown.
        if (splash.splashTimer != null) {
            splash.splashTimer.cancel();
            splash.splashTimer = null;
            splash.timerTask.cancel();
            splash.timerTask = null;
        }
        // Availability code 2, with non-null info for update type 1, starts the update flow.
        if (appUpdateInfo.o() == 2 && appUpdateInfo.j(c_2.c(1)) != null) {
            try {
                splash.appUpdateManager.b(appUpdateInfo, 1, splash, splash.updateRequestCode);
            } catch (IntentSender.SendIntentException intentException) {
                // If the update intent cannot start, the splash stays open and login never opens.
                intentException.printStackTrace();
            }
        } else {
            // With no update the login screen opens and the splash closes.
            splash.startActivity(new Intent(splash, LoginActivity.class));
            splash.finish();
        }
    }
}
