/*
 * Waits five seconds on a background thread, then runs the splash screen's timer setup and update
 * check.
 */
package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.SplashScreenActivity;

public class SplashThread extends Thread {

    public final SplashScreenActivity activity;

    public SplashThread(SplashScreenActivity activity) {
        this.activity = activity;
    }

        @Override
        public void run() {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                try {
                    SplashScreenActivity.initTimerTask(activity);
                    SplashScreenActivity.checkAppUpdate(activity);
                }catch (Exception e){
                    Log.d("Inside", "Catch");
                }
            }
        }
    }
