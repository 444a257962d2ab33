/*
 * Timer task that, when it fires, opens the login screen and closes the splash activity. The timer
 * runs on its own thread, so the work is posted to the activity's handler and runs on that
 * handler's thread.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.wipro.bto.project.LoginActivity;
import com.wipro.bto.project.SplashScreenActivity;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {
    public final SplashScreenActivity activity;

    public SplashTimerTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("SplashScreenActivity", "insideTimer after 8sec");
                // Finishing after starting LoginActivity removes the splash screen from the back
                // stack.
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();

            }
        });
    }
}
