/*
 * Tracks nearby Bluetooth LE devices from scan broadcasts and raises social-distancing alerts when
 * one stays close for set lengths of time. Each strong scan result updates contactsmap, which is
 * keyed by device name plus an "eventID" marker that holds the current event id. Weak results
 * prune stale entries. When a known device's time since first sighting falls in a fixed window,
 * the monitor beeps, speaks, vibrates, notifies, may show a dialog, and posts an encrypted
 * violation record. The constructor loads the encrypted ADID, token and geo code from preferences
 * and takes one location fix for those records. registerReceivers must be called before any scan
 * or failure broadcast is handled.
 */
package app.distancing.ble;

import app.network.ApiClientFactory;
import com.wipro.bto.project.R;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.wipro.bto.project.BLE.AdvertiseAndScanService;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.SocialDistancingInput;
import com.wipro.bto.project.models.SocialDistancingMessage;

import app.crypto.AesEcbCipher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class DistancingMonitor {

    public Context context;
    /**
     * Keys are advertised device names, plus the literal "eventID" whose entry carries only
     * eventId. Its presence means an event is open.
     */
    public Map<String, ContactEntry> contactsmap = new HashMap<>();
    public LocationRequest mLocationRequest;
    public Dialog dialog;
    public SharedPreferences PreviousPref;
    public String my_adid;
    public String geo_code;
    public String token;

    public AesEcbCipher _cip;
    public TextToSpeech tts;

    public static final String TAG = "b";

    public SimpleDateFormat dateformat;
    /**
     * Holds the last character decoded into nearBy_ADID.
     */
    public char c = '\0';
    /**
     * Rebuilt from scratch on every known-device scan, so it only ever holds the ADID of the
     * latest device handled.
     */
    public String nearBy_ADID = "";


    public SharedPreferences.Editor editor;

    /**
     * The context must be an Activity, because the scan handler casts it to one before showing the
     * dialog. ADID, token and geo code are kept in their encrypted form and are decrypted with
     * _cip only where plain text is needed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public DistancingMonitor(Context context){
        this.context = context;
        PreviousPref = MyApplication.instance.backToWorkPrefs;
        my_adid = PreviousPref.getString("ADID", "");
        token = PreviousPref.getString("X_AUTH_TOKEN","");
        geo_code = PreviousPref.getString("GEO_CODE","");
        dialog = new Dialog(context);

        _cip = new AesEcbCipher();
        _cip.init();
        // High-accuracy fixes every 10 seconds. Only the first result is used, because the
        // callback unregisters itself.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(10000);
        List<LocationRequest> requests = new ArrayList<>();
        if (mLocationRequest != null) {
            requests.add(mLocationRequest);
        }
        // Without both location permissions no update is requested, so latitude and longitude stay
        // 0.0 in every submission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(mLocationRequest, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Removing the callback first makes this a single fix per monitor, so all
                    // later violations report the same position.
                    LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this);
                    if (locationResult != null && locationResult.getLocations().size() > 0) {
                        // Takes the most recent location in the batch, e.g. with three locations,
                        // index 2.
                        int index = locationResult.getLocations().size() - 1;
                        latitude = locationResult.getLocations().get(index).getLatitude();
                        longitude = locationResult.getLocations().get(index).getLongitude();
                    }
                }
            }, Looper.getMainLooper());
        }
        // speakWarning returns an error from tts.speak until this reports success.
        TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if(i == TextToSpeech.SUCCESS){
                    Log.d("TTS", "Text to speech engine started successfully.");
                    tts.setLanguage(Locale.US);
                }else {
                    Log.d("TTS", "Error starting the text to speech engine.");
                }
            }
        };
        tts = new TextToSpeech(context.getApplicationContext(), onInitListener);
    }
    /**
     * Builds the Intent that starts AdvertiseAndScanService.
     */
    public static Intent createServiceIntent(Context context) {
        return new Intent(context, AdvertiseAndScanService.class);
    }

    /**
     * Turns an advertising failure code from the service's broadcast into a toast. The text starts
     * with a localized prefix and adds the reason.
     */
    public BroadcastReceiver failureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as -1 and fall to the default "unknown" text.
            int errorCode = intent.getIntExtra("failureCode", -1);
            String errorText = context.getString(R.string.start_error_prefix);

            switch (errorCode) {
                case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED:
                    errorText += " " + context.getString(R.string.start_error_already_started);
                    break;

                case AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE:
                    errorText += " " + context.getString(R.string.start_error_too_large);
                    break;

                case AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                    errorText += " " + context.getString(R.string.start_error_unsupported);
                    break;

                case AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR:
                    errorText += " " + context.getString(R.string.start_error_internal);
                    break;

                case AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                    errorText += " " + context.getString(R.string.start_error_too_many);
                    break;

                // Code 6 has no AdvertiseCallback constant here. The assignment replaces the
                // prefix instead of appending to it, so this toast shows only the timeout message.
                case 6:
                    errorText = " " + context.getString(R.string.advertising_timedout);
                    break;

                default:
                    errorText += " " + context.getString(R.string.start_error_unknown);
            }

            Toast.makeText(context, errorText, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Each registration has its own try, so a failure on the first filter still lets the scan
     * receiver register.
     */
    public void registerReceivers() {
        try {
            IntentFilter failureFilter = new IntentFilter("com.wipro.bto.project.bluetoothadvertisements.advertising_failed");
            try {
                context.registerReceiver(failureReceiver, failureFilter);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            Log.d(TAG,"Already registered");
        }
        try {
            // The action string must match the one the scanning service broadcasts exactly,
            // spelling included.
            IntentFilter scanFilter = new IntentFilter("com.wipro.bto.project.bluetoothscanning.scanning_succes");
            context.registerReceiver(scanReceiver, scanFilter);
        }catch (Exception e){
            Log.d(TAG,"Already registered");
        }
    }
    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onReceive(Context ctx, Intent intent) { // alerts go to the monitor's own context, the screen it runs on
            // The service puts the ScanResult under "scannedSuccessCode". A missing extra throws
            // here.
            ScanResult result = intent.getExtras().getParcelable("scannedSuccessCode");
            Log.d(TAG,"Scan Result : device name = "+result
                    .getDevice().getName() + " scan record name = "+result
            .getScanRecord()
            .getDeviceName());
            // Above -75 dBm counts as close. A weaker signal only ever removes entries and never
            // raises an alert.
            if (result.getRssi() < -75) {
                // When just one entry remains, removing "eventID" closes the open event, so the
                // next strong scan starts a new event id.
                if (contactsmap.size() == 1) {
                    contactsmap.remove("eventID");
                    return;
                } else {
                    Iterator<Map.Entry<String, ContactEntry>> it = contactsmap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ContactEntry> entry = it.next();
                        if(result.getDevice()!=null) {
                            // Despite the local name, this is the entry's last sighting time. The
                            // "eventID" marker has none, so it reads as 0. Its diff is then the
                            // time since the epoch, always at least 5, which removes the marker in
                            // this branch as well.
                            long firstSeen = entry.getValue().lastSeenMillis == null ? 0 : Long.parseLong(entry.getValue().lastSeenMillis);
                            long diff = TimeUnit.MILLISECONDS.toSeconds(
                                    System.currentTimeMillis() - firstSeen);
                            durationSeconds = diff;
                            // Entries not refreshed for 5 seconds or more are dropped. A device
                            // that returns later starts again with a new firstSeenMillis.
                            if (diff >= 5) {
                                it.remove();
                            }
                        }
                    }
                }
            } else {
                // A strong signal with no open event starts one. Both the marker and the device
                // entry are added in the same step.
                if (!contactsmap.containsKey("eventID")) {
                    long timeMilliSeconds = System.currentTimeMillis();
                    // The decrypted geo code picks the timestamp zone, "IND" for Asia/Kolkata and
                    // "PHP" for Asia/Manila. Any other value leaves dateformat as it was before
                    // this call.
                    if(_cip.decrypt(geo_code).equalsIgnoreCase("IND")){
                        dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
                        dateformat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    }else if(_cip.decrypt(geo_code).equalsIgnoreCase("PHP")){
                        dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
                        dateformat.setTimeZone(TimeZone.getTimeZone("Asia/Manila"));
                    }
                    String dateString = dateformat.format(new Date());
                    // The event id is the first 4 characters of the decrypted own ADID followed by
                    // the 14-digit local timestamp, 18 characters in all. An ADID shorter than 4
                    // characters throws.
                    eventPrefix = _cip.decrypt(my_adid).substring(0, 4);
                    eventId = eventPrefix + dateString;
                    Log.d("EVENTID", eventId);
                    ContactEntry eventid = new ContactEntry();
                    eventid.eventId = eventId;
                    contactsmap.put("eventID", eventid);
                    ContactEntry entry = new ContactEntry();
                    entry.firstSeenMillis = String.valueOf(timeMilliSeconds);
                    entry.lastSeenMillis = String.valueOf(timeMilliSeconds);
                    contactsmap.put(result.getDevice().getName(), entry);
                } else {
                    // Known device: its entry is replaced so that firstSeenMillis is kept and
                    // lastSeenMillis is set to now.
                    if (contactsmap.containsKey(result.getDevice().getName())) {
                        ContactEntry entry = new ContactEntry();
                        entry.firstSeenMillis = contactsmap.get(result.getDevice().getName()).firstSeenMillis;
                        entry.lastSeenMillis = String.valueOf(System.currentTimeMillis());
                        contactsmap.put(result.getDevice().getName(), entry);
                        // The duration runs from the first sighting, not the last. E.g. first seen
                        // 125,000 ms ago gives 125 seconds.
                        long firstSeen = Long.parseLong(contactsmap.get(result.getDevice().getName()).firstSeenMillis);
                        long diff = TimeUnit.MILLISECONDS.toSeconds(
                                System.currentTimeMillis() - firstSeen);
                        durationSeconds = diff;
                        Log.d("EVENTID", eventId + "  -  " +contactsmap.get("eventID").eventId+" diff = "+diff);
                        nearBy_ADID = "";
                        StringBuilder builder = new StringBuilder();
                        // The first 3 characters of the device name are skipped. Each remaining
                        // character is lowered by 5 and appended as its decimal number, e.g. 'F'
                        // (70) becomes "65".
                        char[] SortedArray = result.getDevice().getName().substring(3).toCharArray();
                        // each shifted character is appended as its decimal code, decoded back below
                        for(char charc: SortedArray){
                            builder.append(charc-5);
                        }
                        // Digits are read left to right. As soon as the running number reaches
                        // 32..122 it is emitted as a character and reset. "65" gives 6, then 65,
                        // which is 'A'. "105" gives 1, 10, then 105, which is 'i'.
                        int temp = 0;
                        for (int i = 0; i < builder.toString().length(); i++) {
                            temp *= 10;
                            temp += (builder.toString().charAt(i) - '0');
                            if (temp >= 32 && temp <= 122) {
                                c = (char) temp;
                                System.out.print(c);
                                nearBy_ADID += c;
                                temp = 0;
                            }
                        }
                        Log.d("NearBy ADID", nearBy_ADID);
                        // Alerts fire only inside 12-second windows that start at 120, 240, 360,
                        // 660, 960, 1260 and 1800 seconds. E.g. 125 s gives INFO, 245 s gives
                        // WARNING, 200 s gives nothing. Every scan that lands inside a window
                        // repeats the full alert and submission.
                        if(durationSeconds > 5) {
                            if (durationSeconds >= 120 && durationSeconds <= 132) {
                                playBeep();
                                speakWarning();
                                vibrate();
                                showNotification("INFORMATION","Maintain social distancing",3);
                                // This cast needs an Activity context. The check skips the dialog
                                // while that screen is closing, but the notification and
                                // submission still go out.
                                if(!((Activity) context).isFinishing()){
                                    showViolationDialog();
                                }
                                // The submitted id comes from the "eventID" marker, not from the
                                // eventId field.
                                submitViolation(contactsmap.get("eventID").eventId, "INFO", String.valueOf(durationSeconds), nearBy_ADID);
                            }else if (durationSeconds >= 240 && durationSeconds <= 252) {
                                playBeep();
                                speakWarning();
                                vibrate();
                                showNotification("WARNING","Maintain social distancing",3);
                                if(!((Activity) context).isFinishing()){
                                    showViolationDialog();
                                }
                                submitViolation(contactsmap.get("eventID").eventId, "WARNING", String.valueOf(durationSeconds), nearBy_ADID);
                            }else if (durationSeconds >= 360 && durationSeconds <= 372) {
                                playBeep();
                                speakWarning();
                                vibrate();
                                showNotification("ESCALATION","Maintain social distancing",3);
                                if(!((Activity) context).isFinishing()){
                                    showViolationDialog();
                                }
                                submitViolation(contactsmap.get("eventID").eventId, "ESCALATION", String.valueOf(durationSeconds), nearBy_ADID);
                            }else if (durationSeconds >= 660 && durationSeconds <= 672) {
                                playBeep();
                                speakWarning();
                                vibrate();
                                showNotification("ESCALATION","Maintain social distancing",3);
                                if(!((Activity) context).isFinishing()){
                                    showViolationDialog();
                                }
                                submitViolation(contactsmap.get("eventID").eventId, "ESCALATION", String.valueOf(durationSeconds), nearBy_ADID);
                            }else if (durationSeconds >= 960 && durationSeconds <= 972) {
                                playBeep();
                                speakWarning();
                                vibrate();
                                showNotification("ESCALATION","Maintain social distancing",3);
                                if(!((Activity) context).isFinishing()){
                                    showViolationDialog();
                                }
                                submitViolation(contactsmap.get("eventID").eventId, "ESCALATION", String.valueOf(durationSeconds), nearBy_ADID);
                            }else if (durationSeconds >= 1260 && durationSeconds <= 1272) {
                                playBeep();
                                speakWarning();
                                vibrate();
                                showNotification("ESCALATION","Maintain social distancing",3);
                                if(!((Activity) context).isFinishing()){
                                    showViolationDialog();
                                }
                                submitViolation(contactsmap.get("eventID").eventId, "ESCALATION", String.valueOf(durationSeconds), nearBy_ADID);
                            }else if (durationSeconds >= 1800 && durationSeconds <= 1812) {
                                playBeep();
                                speakWarning();
                                vibrate();
                                showNotification("ESCALATION","Maintain social distancing",3);
                                if(!((Activity) context).isFinishing()){
                                    showViolationDialog();
                                }
                                submitViolation(contactsmap.get("eventID").eventId, "ESCALATION", String.valueOf(durationSeconds), nearBy_ADID);
                            }
                        }
                    } else {
                        // A strong signal from an unknown device during an open event only starts
                        // its timer. Alerts can come from later scans.
                        long timeMilliSeconds = System.currentTimeMillis();
                        ContactEntry entry = new ContactEntry();
                        entry.firstSeenMillis = String.valueOf(timeMilliSeconds);
                        entry.lastSeenMillis = String.valueOf(timeMilliSeconds);
                        contactsmap.put(result.getDevice().getName(), entry);
                    }
                }
            }
            Log.d(TAG, "contact info :" + contactsmap + " size : " + contactsmap.size());
        }
    };

    /**
     * Filled once by the constructor's location callback and read at submit time and at offline
     * queueing.
     */
    public double latitude;
    public double longitude;

    /**
     * The last generated event id and its 4-character prefix.
     */
    public String eventId;
    public String eventPrefix;
    /**
     * Shared by both branches of the scan handler, and reassigned from each entry while pruning.
     */
    public long durationSeconds;
    /**
     * Reuses the single Dialog made in the constructor and resets its content on every call. The
     * proceed button only dismisses it.
     */
    public final void showViolationDialog(){
        dialog.setContentView(R.layout.social_distancing_violation);
        Button btnProcced;
        btnProcced = (Button) dialog.findViewById(R.id.btn_proceed);
        btnProcced.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Color 0 gives a transparent window, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.show();
        // The dialog fills the screen width and wraps its content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends the violation through Retrofit without blocking. my_adid is passed as stored, already
     * encrypted, while the other fields are encrypted here. The callback gets the plain values so
     * it can re-encrypt them for the offline queue.
     */
    public final void submitViolation(String eventId, String type, String duration,String nearBy_ADID) {
        Log.d(TAG,"SubmitViolation() : "+ " NEARBY ADID = "+nearBy_ADID + ", OWN ADID = "+ _cip.decrypt(my_adid)+", "+"Type : "+type);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        SocialDistancingInput input = new SocialDistancingInput();
        input.set_event_id(_cip.encrypt(eventId.trim()));
        input.set_own_adid(my_adid);
        input.set_nearby_adid(_cip.encrypt(nearBy_ADID));
        input.set_event_status(_cip.encrypt(type));
        // Uses whatever the one-shot fix set, 0.0 when none arrived.
        input.set_lat(_cip.encrypt(String.valueOf(latitude).trim()));
        input.set_long(_cip.encrypt(String.valueOf(longitude).trim()));
        input.set_duration(_cip.encrypt(duration.trim()));
        Call<SocialDistancingMessage> socialDistancingCall = client.getSocialDistancingMessage(token, input,geo_code);
        socialDistancingCall.enqueue(new ViolationSubmitCallback(this,
                eventId,nearBy_ADID,type,duration));
    }

    /**
     * The notification opens MainActivity. notificationId is both the PendingIntent request code
     * and the notification id, and every caller passes 3, so each alert replaces the previous one.
     */
    public final void showNotification(String sTitle, String sBody, int notificationId){
        Notification notification;
        NotificationManager nm = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = null;
            builder = new Notification.Builder(context, "908078");
            //create the channel object with the unique id and channel name
            NotificationChannel notificationChannel = new NotificationChannel("908078","BLE Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists does nothing, so calling this on every
            // notification is harmless.
            nm.createNotificationChannel(notificationChannel);
            builder.setContentTitle(sTitle).setContentText(sBody).
                    setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent);
            notification = builder.build();
            nm.notify(notificationId, notification);
        }else{
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentTitle(sTitle).setContentText(sBody).setSmallIcon(R.mipmap.ic_launcher).
                    setContentIntent(pendingIntent);
            notification = builder.build();
            nm.notify(notificationId, notification);
        }
    }

    /**
     * Builds a new ToneGenerator at volume 100 on the alarm stream for each call and plays a 1000
     * ms tone.
     */
    public void playBeep() {
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
        toneGen.startTone(93, 1000);
    }

    public void speakWarning(){
        // A Handler with no looper argument binds to the calling thread's looper, so this must run
        // on a looper thread such as the one delivering the broadcast.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String text = "Maintain social distancing";
                // QUEUE_FLUSH drops any warning still being spoken, so repeated alerts do not pile
                // up.
                if(tts.speak(text,TextToSpeech.QUEUE_FLUSH,null,null)== TextToSpeech.ERROR){
                    Log.e("TTS", "Error in converting text to speech");
                }
            }
        },1);
    }

    /**
     * Vibrates for 3000 ms, using VibrationEffect on API 26 and above and the older duration call
     * below it.
     */
    public void vibrate(){
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(3000, VibrationEffect.DEFAULT_AMPLITUDE));
        }else{
            v.vibrate(3000);
        }
    }
}
