/*
 * Serves as a base activity that runs shared setup and teardown for its subclasses. Before the
 * framework onCreate runs, it terminates the first running process whose name contains "frida" and
 * checks SecurityChecker; either result opens a warning whose only button closes the whole task.
 * It then loads the auth token, geo code and country from preferences, initialises the cipher,
 * builds date formatters for the stored country's time zone, and registers a connectivity receiver
 * that onDestroy removes again. The Bluetooth helpers run as a chain: enableBluetooth asks the
 * user to turn Bluetooth on with request code 2, onActivityResult calls enableBluetooth again, and
 * the enabled path names the adapter and starts the DistancingMonitor service. The session-expired
 * dialog either tears that chain down and logs out, or requests a new token and restarts the
 * session alarm.
 */
package app.callbacks;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.crypto.AesEcbCipher;
import app.distancing.ble.DistancingMonitor;
import app.network.ApiClientFactory;
import app.offlinesync.OfflineDataSender;
import app.security.SecurityChecker;

import com.wipro.bto.project.LogOut;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@SuppressWarnings("FieldCanBeLocal")
public class BaseActivity extends AppCompatActivity {
    /**
     * Tag used when receiver registration or unregistration fails.
     */
    public String logTag = "BaseActivity";
    public SharedPreferences prefs;
    public AesEcbCipher cipher;
    /**
     * Read from "X_AUTH_TOKEN" in onCreate, or empty if the key is missing; it is sent with
     * geoCode when a new token is requested.
     */
    public String authToken;
    /**
     * Holds " " from the constructor until onCreate replaces it with the stored GEO_CODE, or with
     * "" if that key is missing.
     */
    public String geoCode;

    /**
     * These stay null unless the stored country is IND or PHP; see onCreate.
     */
    public SimpleDateFormat isoDateFormat, dayMonthYearFormat, timestampFormat, shortDateTimeFormat, slashDateTimeFormat;
    public SimpleDateFormat displayDateFormat;
    public Calendar calendar;

    public SharedPreferences.Editor editor;

    /**
     * Static, so it points at whichever subclass instance ran onCreate most recently.
     */
    public static BaseActivity instance;

    public BaseActivity() {
        // The cipher is created here, but init() is called only in onCreate.
        this.cipher = new AesEcbCipher();
        this.geoCode = " ";
    }

    //Bluetooth Starts here
    public BroadcastReceiver bluetoothStateReceiver;
    /**
     * This class never assigns this field or the two below it. Only enableBluetooth and onResume
     * check the adapter for null.
     */
    public BluetoothAdapter bluetoothAdapter;
    public DistancingMonitor advertisingService;
    public OfflineDataSender connectivityReceiver;


    /**
     * Registers bluetoothStateReceiver for adapter state changes. A registration failure is
     * printed and swallowed, so callers never see it.
     */
    public void registerBluetoothStateReceiver() {

            try {
                IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                try {
                    registerReceiver(bluetoothStateReceiver, filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                Log.d(logTag, "Already registered");
            }
    }

    /**
     * Runs only when the adapter supports multiple advertisements; otherwise it shows a toast.
     * Receiver registration and service start sit in separate try blocks, so the service is still
     * started if registering the receivers fails.
     */
    public final void startAdvertising() {
            if (bluetoothAdapter.isMultipleAdvertisementSupported()) {
                try {
                    advertisingService.registerReceivers();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception er) {
                        er.printStackTrace();
                    }
                }

                try {
                    Context context = advertisingService.context;
                    // On API 26 and later, background service starts are restricted, so the
                    // service is started as a foreground service there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(DistancingMonitor.createServiceIntent(context));
                    } else {
                        context.startService(DistancingMonitor.createServiceIntent(context));
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                }

            } else {
                Toast.makeText(this, getString(R.string.bt_ads_not_supported), Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Does nothing when there is no adapter. When Bluetooth is off, the result comes back in
     * onActivityResult with request code 2.
     */
    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 2);
            } else {
                // The adapter's name is set to the stored advertising ID before advertising
                // starts, or to "" if that preference is missing.
                bluetoothAdapter.setName(prefs.getString("BLE_ENCRYPTED_ADID_FOR_ADVERTISING", ""));
                try {
                    startAdvertising();
                } catch (Exception er) {
                    er.printStackTrace();
                }

            }
        }
    }

    /**
     * Stops the monitor service and clears its contactsmap, so no earlier contacts remain
     * afterwards.
     */
    public void stopAdvertising() {
        try {
            DistancingMonitor monitor = advertisingService;
            Context context = monitor.context;
            context.stopService(DistancingMonitor.createServiceIntent(context));
            monitor.contactsmap.clear();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Each receiver is removed in its own try block, so a receiver that is already unregistered
     * does not stop the other from being removed.
     */
    public void unregisterReceivers() {
        try {
            DistancingMonitor monitor = advertisingService;
            try {
                monitor.context.unregisterReceiver(monitor.failureReceiver);
            } catch (Exception e) {
                Log.d(DistancingMonitor.TAG, "Already Unregistered");
            }
            try {
                monitor.context.unregisterReceiver(monitor.scanReceiver);
            } catch (Exception e) {
                Log.d(DistancingMonitor.TAG, "Already Unregistered");
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    //Session Expired Display
    public void showSessionExpiredDialog(final Activity activity) {
        // A null activity shows no dialog.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(R.string.pleaseLoginAgain)
                    .setTitle(R.string.session_Expired)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Teardown runs before LogOut starts: monitor receivers first, then
                            // the service, then the adapter-state receiver. finishAffinity then
                            // closes every activity in the task.
                            unregisterReceivers();

                            stopAdvertising();

                            unregisterBluetoothStateReceiver();

                            dialog.dismiss();
                            Intent logOut = new Intent(activity, LogOut.class);
                            startActivity(logOut);
                            finishAffinity();
                        }
                    })
                    .setNegativeButton("Continue?", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Request a new auth token
                            BaseActivity base = BaseActivity.this;

                            // The token request is asynchronous and AuthTokenCallback handles its
                            // result, so the alarm below is reset without waiting for the
                            // response.
                            ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/")
                                    .getNewXAuthToken(base.authToken, base.geoCode)
                                    .enqueue(new AuthTokenCallback(base));


                        // This is to cancel the existing timer and start a new one
                        MyApplication myApp = MyApplication.instance;
                            System.out.println("cancelAlaram Stop");
                            // The pending alarm is cancelled before scheduleAlarm, so only one
                            // session timer is left running.
                            if (myApp.alarmManager != null) {
                                myApp.alarmManager.cancel(myApp.sessionAlarmIntent);
                            }

                            MyApplication.instance.scheduleAlarm();

                            dialog.dismiss();
                        }
                    });
            // A dialog shown on a finishing activity has no valid window, so it is skipped there.
            if (!activity.isFinishing()) {
                AlertDialog alert = builder.create();
                // Touches outside the dialog do not close it, so the user has to press one of the
                // buttons.
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These checks run before super.onCreate, so the warning can appear before subclass setup.
        SecurityChecker securityChecker = new SecurityChecker();
        boolean fridaDetected = false;

        Context app = MyApplication.instance.getApplicationContext();
        ActivityManager activityManager = (ActivityManager)app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
        // The first matching process is terminated in three ways, the loop stops, and the flag is
        // set so the warning is shown.
        for (ActivityManager.RunningAppProcessInfo runningProc : procInfo) {
            if (runningProc.processName.contains("frida")) {
                android.os.Process.killProcess(runningProc.pid);
                android.os.Process.sendSignal(runningProc.pid, android.os.Process.SIGNAL_KILL);
                activityManager.killBackgroundProcesses(runningProc.processName);
                fridaDetected = true;
                break;
            }
        }

        if (fridaDetected || securityChecker.isDeviceCompromised()) {
            showRootWarning();
        }

        super.onCreate(savedInstanceState);
        instance = this;
        // All activities share the application's preference file held by MyApplication.
        prefs = MyApplication.instance.backToWorkPrefs;
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        cipher.init();

        SharedPreferences prefGeo;
        // The geo code and country are read from the "FIREBASE_TOKEN" preference file, not from
        // prefs.
        prefGeo = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);

        geoCode = prefGeo.getString("GEO_CODE", "");
        try {

            // The match ignores case. Any other country, or a missing key (default " "), leaves
            // calendar and every formatter null.
            if (prefGeo.getString("edCountry", " ").equalsIgnoreCase("IND"))
            {
                calendar = Calendar.getInstance();

                isoDateFormat = new SimpleDateFormat("yyyy-MM-dd"); //2020-04-17
                isoDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                dayMonthYearFormat = new SimpleDateFormat("dd-MM-yyyy");
                dayMonthYearFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));


                // Prints 14 digits with no separators: four for the year, then two each for month,
                // day, hour, minute and second.
                timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                timestampFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                shortDateTimeFormat = new SimpleDateFormat("dd-MMM-yy HH:mm"); //17-Apr-20 08:00
                shortDateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                slashDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm"); //17/04/2020 08:00
                slashDateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                //MMM  d yyyy
                displayDateFormat = new SimpleDateFormat("MMM  d yyyy");
                displayDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            } else if (prefGeo.getString("edCountry", " ").equalsIgnoreCase("PHP")) {
                calendar = Calendar.getInstance();

                isoDateFormat = new SimpleDateFormat("yyyy-MM-dd"); //2020-04-17
                isoDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Manila"));

                dayMonthYearFormat = new SimpleDateFormat("dd-MM-yyyy");
                dayMonthYearFormat.setTimeZone(TimeZone.getTimeZone("Asia/Manila"));

                timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                timestampFormat.setTimeZone(TimeZone.getTimeZone("Asia/Manila"));

                shortDateTimeFormat = new SimpleDateFormat("dd-MMM-yy HH:mm"); //17-Apr-20 08:00
                shortDateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Manila"));

                slashDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm"); //17/04/2020 08:00
                slashDateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Manila"));

                displayDateFormat = new SimpleDateFormat("MMM  d yyyy");
                displayDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Manila"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The receiver keeps a reference to this activity.
            connectivityReceiver = new OfflineDataSender();
            connectivityReceiver.activity = this;

            // Register the BroadcastReceiver
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectivityReceiver, filter);
            }

        } catch (Exception e) {
            // A failure here only shows the exception message in a toast; the activity keeps
            // running.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The OK button closes every activity in the task, and touches outside the dialog do not close
     * it.
     */
    public final void showRootWarning() {
        AlertDialog builder = new AlertDialog.Builder(this)
                .setMessage(R.string.rootMessage)
                .setTitle("Warning !")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finishAffinity();
                    }
                }).create();
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    public void unregisterBluetoothStateReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // that is caught and logged here.
            unregisterReceiver(bluetoothStateReceiver);
        } catch (Exception ex) {
            Log.d(logTag, "Already Unregistered");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 matches the request sent from enableBluetooth. On RESULT_OK, the state receiver
        // is registered and enableBluetooth runs again, this time through its enabled path.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                registerBluetoothStateReceiver();
                enableBluetooth();
            } else {
                String employeeID;

                SharedPreferences prefGeo = null;
                prefGeo = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
                employeeID = prefGeo.getString("edCountry", "");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Unregister the BraodcastReceiver
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && connectivityReceiver != null) {
                try {
                    unregisterReceiver(connectivityReceiver);
                } catch (IllegalArgumentException ignored) {

                }
            }

        } catch (Exception e) {
            Log.d(logTag, "onStop: unregister exception");
        }
    }

    @Override
    public void onResume() {

        // Only SecurityChecker runs again on each resume; the process scan runs only in onCreate.
        SecurityChecker securityChecker = new SecurityChecker();
        if (securityChecker.isDeviceCompromised()) {
            showRootWarning();
        }
        super.onResume();
        if (bluetoothAdapter != null) {
            // The advertising name is set again on each resume from the stored value.
            bluetoothAdapter.setName(prefs.getString("BLE_ENCRYPTED_ADID_FOR_ADVERTISING", ""));
        }
    }
}
