/*
 * Sets up process-wide state when the app starts. It opens two private preference files, publishes
 * itself through the static instance field, and starts an asynchronous Firebase instance-id token
 * request whose result goes to a FirebaseTokenListener on the main thread. The public mutable
 * fields hold booking input, seat data and the current activity, so other screens can share them.
 * scheduleAlarm registers a repeating wake-up broadcast to SessionReceiver every 30 minutes and
 * keeps the PendingIntent and AlarmManager in fields.
 */
package com.wipro.bto.project;

import app.callbacks.FirebaseTokenListener;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.wipro.bto.project.broadcastreceiver.SessionReceiver;
import com.wipro.bto.project.models.BookVaccInput;
import com.wipro.bto.project.models.CompareSVGSeatDetails;
import com.wipro.bto.project.models.GetSeatDataRes;

import java.util.ArrayList;
import java.util.Calendar;

public class MyApplication extends Application {

    /**
     * Static handle to the running application; it is null until onCreate assigns it.
     */
    public static MyApplication instance;

    public String offlineDataKey="send_offline_data_key";
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences backToWorkPrefs, firebaseTokenPrefs;
    public AlarmManager alarmManager = null;
    public PendingIntent sessionAlarmIntent = null;
    public BookVaccInput bookVaccInput=null;
    public ArrayList<GetSeatDataRes> seatDataList=new ArrayList<>();
    public String svgDataKey="svg_data_key";
    public Activity currentActivity=null;
    public ArrayList<CompareSVGSeatDetails> compareSeatDetails=new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        backToWorkPrefs = getSharedPreferences("back_to_work_pref", MODE_PRIVATE);
        firebaseTokenPrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);

        // Assigned after both preference files are opened, so code reaching the app through
        // instance finds them ready.
        instance = this;
        /*Fetching Firebase Token*/
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance());
        // Requests the instance-id token; the result arrives asynchronously.
        Task<InstanceIdResult> tokenTask = firebaseInstanceId.getInstanceId();
        // The listener is given the application itself, so it can reach the shared fields such as
        // firebaseTokenPrefs.
        FirebaseTokenListener tokenListener = new FirebaseTokenListener(this);
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void scheduleAlarm() {
        System.out.println("scheduleAlarm Start");
        Intent intent = new Intent(this, SessionReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent on every call, so
        // a second call replaces the earlier alarm instead of adding one.
        sessionAlarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first firing is 30 minutes from now, for example 10:00 schedules 10:30, then every 30 minutes.
        calendar.add(Calendar.MINUTE, 30);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at wall-clock time; 1000 * 60 * 30 is 1,800,000 ms, the
        // repeat interval.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), 1000 * 60 * 30, sessionAlarmIntent);
    }



}
