/*
 * Runs as a foreground service that advertises this device over Bluetooth LE under a fixed service
 * UUID and scans for other devices advertising the same UUID. Every scan result is re-sent as a
 * broadcast limited to this app's package. onCreate sets up advertising, starts scanning, posts
 * the foreground notification and starts a timer that every 30 minutes posts a server exit-status
 * request onto the main-thread handler. onDestroy undoes each of these steps. If advertising fails
 * to start, the failure code is broadcast and the service stops itself.
 */
package com.wipro.bto.project.BLE;

import app.network.ApiClientFactory;
import app.distancing.ble.LogoutCallback;
import app.callbacks.uuid.BleConstants;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.LogoutInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AdvertiseAndScanService extends Service
{
    public static final String TAG = AdvertiseAndScanService.class.getSimpleName();
    /**
     * Created when the service is constructed, which happens on the main thread, so posted work
     * runs there. It carries both the one-second scan retries and the exit-status requests, and
     * onDestroy clears both.
     */
    public Handler handler = new Handler();
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    public Timer statusTimer;
    public AdvertiseCallback advertiseCallback;
    public BluetoothLeAdvertiser advertiser;
    public ScanCallback scanCallback;
    public BluetoothLeScanner scanner;
    public SharedPreferences prefs;
    public LocationRequest locationRequest;

    private final long SCAN_PERIOD = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only: clients cannot bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // All setup happens once in onCreate, so repeated start requests add no further
        // advertising, scanning or timers.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onCreate() {

        // If the Bluetooth manager or adapter is missing, a Toast is shown and advertiser stays
        // null. The advertising block below is then skipped while scanning still starts.
        if(advertiser==null){
            BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if(mBluetoothManager!=null){
                BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
                if(mBluetoothAdapter!=null){
                    advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
                }else
                    {
                        Toast.makeText(this,getString(R.string.bt_null),Toast.LENGTH_LONG).show();
                    }
            }else
                {
                    Toast.makeText(this, getString(R.string.bt_null),Toast.LENGTH_LONG).show();
                }

        }

        Log.d(TAG, "Service: Starting Advertising");
        // The same callback instance must reach stopAdvertising in onDestroy, so it is created
        // once and kept in a field.
        if (advertiseCallback == null) {
            advertiseCallback = new AdvertiseStatusCallback();
        }

        if (advertiser != null) {
            // Each repeated setter overwrites the one before it, so the settings in effect are the
            // balanced mode and high transmit power. A timeout of 0 means advertising has no time
            // limit, and the advertisement is not connectable.
            AdvertiseSettings settings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_POWER)
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED).setTimeout(0)
                    .setConnectable(false)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_ULTRA_LOW)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_LOW)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .build();

            Log.d(TAG, "buildAdvertiseData()");

            AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();

            // Scanners elsewhere filter on this UUID, as startScanning does, so it is what makes
            // this device visible to them.
            dataBuilder.addServiceUuid(BleConstants.SERVICE_UUID);

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The adapter name becomes the stored advertising value, or an empty string if none is
            // stored. Because the device name is included in the advertisement below, this value
            // is what nearby scanners receive.
            mBluetoothAdapter.setName(MyApplication.instance.backToWorkPrefs.getString("BLE_ENCRYPTED_ADID_FOR_ADVERTISING", ""));
            Log.d(TAG, "BLE namechange status = "+false);
            dataBuilder.setIncludeDeviceName(true);
            dataBuilder.setIncludeTxPowerLevel(true);

            Log.d(TAG, "dataBuilder = "+dataBuilder);

            AdvertiseData data = dataBuilder.build();
            Log.d(TAG, "Advertising data : name status = "+data.getIncludeDeviceName());
            // Success or failure is reported asynchronously to AdvertiseStatusCallback.
            advertiser.startAdvertising(settings, data, advertiseCallback);

        }
        //BLE scanning start
        startScanning();


        @SuppressWarnings("static-access")
        NotificationManager nm = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Request code 2 with FLAG_ONE_SHOT means the tap intent that opens MainActivity can be
        // used once. FLAG_IMMUTABLE stops other apps from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 2,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String CHANNEL_ID = null;
        Notification.Builder builder;
        // Notification channels are required from API 26. Creating a channel whose fixed id
        // already exists does not duplicate it, so running this on every creation is harmless.
        if (Build.VERSION.SDK_INT>=26){
            CHANNEL_ID="908070";
            builder = new Notification.Builder(this,CHANNEL_ID);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "BLE Notification", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }else{
            builder = new Notification.Builder(this);
        }

        builder.setContentTitle("Back to Office is advertising and scanning")
                .setContentText("This device is discoverable to others nearby.")
                .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent).build();


        Notification messageNotification = builder.getNotification();
        // Foreground id 2 keeps the service running in the foreground. onDestroy removes the
        // notification with stopForeground(true).
        startForeground(2, messageNotification);
        // This must be assigned before the timer's first run reads prefs. That run has a zero
        // delay, but its work is posted to the main handler, so it executes only after onCreate
        // returns.
        prefs=MyApplication.instance.backToWorkPrefs;
        if(statusTimer!=null){
            statusTimer=null;
        }
        statusTimer=new Timer();
        // 1800000 ms is 30 minutes, and the first run starts immediately.
        statusTimer.scheduleAtFixedRate(new ExitStatusTask(),0,1800000);
        super.onCreate();
    }

    /**
     * Starts a low-power scan filtered to the service UUID, so only matching advertisers reach
     * ScanResultCallback. While the scanner is unavailable, it reposts itself every second with no
     * limit; only onDestroy's clearing of the handler ends that loop.
     */
    public final void startScanning() {
        BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if(mBluetoothManager!=null)
        {

            BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
            if(mBluetoothAdapter != null){

                locationRequest = new LocationRequest();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(10000);
                locationRequest.setFastestInterval(10000);

                List<LocationRequest> locationRequestLists = new ArrayList<>();
                if (locationRequest != null) {
                    locationRequestLists.add(locationRequest);
                }
                scanner = mBluetoothAdapter.getBluetoothLeScanner();
                Log.d(TAG, "Starting Scanning");

                // Kept in a field so that stopScan in onDestroy receives the same instance that
                // startScan registered.
                if (scanCallback == null) {
                    scanCallback = new ScanResultCallback();
                }

                if (scanner != null) {

                    List<ScanFilter> scanFilters = new ArrayList<>();
                    ScanFilter scanFilter = new ScanFilter.Builder()
                            .setServiceUuid(BleConstants.SERVICE_UUID).build();

                    scanFilters.add(scanFilter);

                    ScanSettings scanSettings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                            .build();

                    scanner.startScan(scanFilters, scanSettings, scanCallback);
                }
                else {
                    // When getBluetoothLeScanner returns null (Bluetooth off), this tries again a second later.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            startScanning();
                        }
                    }, 1000);
                }
            }else {
                Toast.makeText(this,getString(R.string.bt_null),Toast.LENGTH_LONG).show();
            }
        }else
            {
                Toast.makeText(this,getString(R.string.bt_null),Toast.LENGTH_LONG).show();
            }

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Stopping Advertising");
        if (advertiser != null) {
            // Advertising can only be stopped with the callback instance that started it, so the
            // callback is cleared only afterwards.
            advertiser.stopAdvertising(advertiseCallback);
            advertiseCallback = null;
        }

        //BLE Scanning stop
        Log.d(TAG, "Stopping Scanning");
        // Exceptions from stopScan are printed and ignored, so the notification, timer and handler
        // cleanup below still run.
        try {
            if (scanner != null) {
                scanner.stopScan(scanCallback);
                scanCallback = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        stopForeground(true);
        statusTimer.cancel();
        // Passing null removes every pending runnable, which covers scan retries and exit-status
        // requests not yet run.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Custom callback after Advertising succeeds or fails to start.
     */
    public class AdvertiseStatusCallback extends AdvertiseCallback {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.d(TAG, "Advertising failed");

            // setPackage limits delivery to receivers in this app. failureCode carries the
            // AdvertiseCallback error code.
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.wipro.bto.project.bluetoothadvertisements.advertising_failed");
            broadcastIntent.setPackage(getPackageName());
            broadcastIntent.putExtra("failureCode", errorCode);
            sendBroadcast(broadcastIntent);
            // Stopping the service leads to onDestroy, which also stops scanning and the timer.
            stopSelf();
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);

            Log.d(TAG, "Advertising successfully started : " + settingsInEffect.toString());
        }
    }
    /*
     * Periodically asks the server for the user's exit status.
     */
    public class ExitStatusTask extends TimerTask {
        /**
         * Timer tasks run on the timer's own thread. Posting to handler moves building and
         * enqueuing the request onto the main thread. Missing preferences are sent as empty
         * strings.
         */
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    WSICClient api = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                    LogoutInput request = new LogoutInput();
                    request.set_in_user_id(prefs.getString("UserID",""));
                    // enqueue sends the call asynchronously, and LogoutCallback receives this
                    // service for handling the reply.
                    api.getExitStatus(prefs.getString("X_AUTH_TOKEN",""),request,prefs.getString("GEO_CODE","")).enqueue(new LogoutCallback(AdvertiseAndScanService.this));
                }});
        }
    }

     /**
         * Custom ScanCallback object
         * handled scan result and success and failure
     */
    public class ScanResultCallback extends ScanCallback {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            // Batch results are delivered only when a report delay is set, which these scan
            // settings do not do. Each result is sent as its own broadcast with the same action as
            // onScanResult, so receivers treat both paths alike.
            for (ScanResult result : results) {
                Intent intent = new Intent();
                intent.setAction("com.wipro.bto.project.bluetoothscanning.scanning_succes");
                intent.setPackage(getPackageName());
                intent.putExtra("scannedSuccessCode", result);
                sendBroadcast(intent);
            }

        }

        @SuppressLint("NewApi")
        @Override
        public void onScanResult(int callbackType, final ScanResult scanResult) {
            super.onScanResult(callbackType, scanResult);
            final ScanResult result =scanResult;

            Intent intent = new Intent();
            intent.setAction("com.wipro.bto.project.bluetoothscanning.scanning_succes");
            intent.setPackage(getPackageName());
            // ScanResult is Parcelable, so the whole result, including the peer's advertised name,
            // travels in the extra.
            intent.putExtra("scannedSuccessCode", result);
            sendBroadcast(intent);

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Scanning is not restarted after a failure; the error is only shown to the user.
            Toast.makeText(AdvertiseAndScanService.this, "Scan failed with error: " + errorCode, Toast.LENGTH_LONG).show();
        }
    }
}
