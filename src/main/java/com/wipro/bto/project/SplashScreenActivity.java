/*
 * Launcher screen that starts a SplashThread on the activity. The two static helpers set shared
 * state on the given activity. initTimerTask schedules a SplashTimerTask once, 3000 ms later, on a
 * new Timer. checkAppUpdate creates the update manager and hands the update info to an
 * AppUpdateListener.
 */
package com.wipro.bto.project;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.Timer;
import java.util.TimerTask;

import app.callbacks.AppUpdateListener;
import app.callbacks.SplashThread;
import app.callbacks.SplashTimerTask;

/**
 * Launcher screen: after the splash delay it asks the store for an update and opens the login
 * screen, either from the update answer or from the splash timer.
 */
public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Timer splashTimer;
    public TimerTask timerTask;
    public AppUpdateManager appUpdateManager;
    public int updateRequestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashThread(this).start();
    }

    public static void initTimerTask(SplashScreenActivity splash) {
        splash.splashTimer = new Timer();
        splash.timerTask = new SplashTimerTask(splash);
        // Runs once, 3000 ms (3 s) after scheduling, on the Timer's own background thread, not on
        // the UI thread.
        splash.splashTimer.schedule(splash.timerTask, 3000);
    }

    public static void checkAppUpdate(SplashScreenActivity splash) {
        splash.appUpdateManager = AppUpdateManagerFactory.create(splash);
        // Only the success case has a listener; a failed lookup triggers nothing here.
        splash.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(splash));
    }
}
