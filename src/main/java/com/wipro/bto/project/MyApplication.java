package com.wipro.bto.project;

import a.c.a.b.m.e0;
import a.c.a.b.m.h;
import a.c.a.b.m.j;
import a.c.b.c_2;
import a.c.b.t.l;
import a.c.b.t.n;
import a.c.b.t.u;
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

import com.google.firebase.iid.FirebaseInstanceId;
import com.wipro.bto.project.broadcastreceiver.SessionReceiver;
import com.wipro.bto.project.models.BookVaccInput;
import com.wipro.bto.project.models.CompareSVGSeatDetails;
import com.wipro.bto.project.models.GetSeatDataRes;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Application subclass that is created before any activity, so its public fields act as
 * process-wide state shared across screens.
 */
public class MyApplication extends Application {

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

        // Published only after both preference files are opened, so any code reaching through
        // instance can use them.
        instance = this;
        /*Fetching Firebase Token*/
        u instanceIdStore = FirebaseInstanceId.j;
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(c_2.b());
        FirebaseInstanceId.c(firebaseInstanceId.b);
        // Requests the instance-id token for the sender derived from the app options, with "*" as
        // the scope; the result arrives asynchronously.
        h<l> tokenTask = firebaseInstanceId.e(n.b(firebaseInstanceId.b), "*");
        FirebaseTokenListener tokenListener = new FirebaseTokenListener(this);
        e0<l> taskImpl = (e0) tokenTask;
        // The listener runs on the executor passed as the first argument, not on the calling
        // thread.
        taskImpl.b(j.a, tokenListener);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void scheduleAlarm() {
        System.out.println("scheduleAlarm Start");
        Intent intent = new Intent(this, SessionReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the existing pending intent with request code 0, so calling
        // this again replaces the alarm instead of adding a second one.
        sessionAlarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first firing is 30 minutes from now, for example 10:00 schedules 10:30.
        calendar.add(Calendar.MINUTE, 30);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), 1000 * 60 * 0, sessionAlarmIntent);
    }



}
