/*
 * Runs the home screen, which shows the user's desk booking, QR pass, vaccination, transport and
 * recreation cards. onCreate reads login values from the inherited prefs and geography values from
 * the "FIREBASE_TOKEN" store, then wires views, the drawer, the menu grid and dialogs, and starts
 * Bluetooth distancing. For the "PHP" geography it also starts location checks and a three-minute
 * logout-status poll. onResume rebuilds card visibility from the booking flags and may call
 * loadDeskStatus, whose response sets hasDeskBooking and can chain into loadFacilityBooking and
 * loadQrCode. Each request builds a fresh WSICClient, and the QR result is cached in prefs with a
 * valid-till time.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.CancelQrClickListener;
import app.callbacks.CancelRosterMenuListener;
import app.callbacks.CancelQrDismissClickListener;
import app.callbacks.DismissDialogListener;
import app.callbacks.ExceptionCaseCallback;
import app.callbacks.ExternalApiCallback;
import app.callbacks.GeoResponseCallback;
import app.callbacks.InOutStatusCallback;
import app.callbacks.LocationPermissionClick;
import app.callbacks.MainMenuItemClickListener;
import app.callbacks.QuestionCallback;
import app.callbacks.TransportRosterCallback;
import app.callbacks.TransportStatusResponseCallback;
import app.callbacks.VaccinationDetailsCallback;
import app.adapters.IconGridAdapter;
import app.crypto.AesCbcCipher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.DeskLocation;
import com.wipro.bto.project.models.EmpId;
import com.wipro.bto.project.models.Employee;
import com.wipro.bto.project.models.FacilityBooking;
import com.wipro.bto.project.models.InsertVaccinationDetails;
import com.wipro.bto.project.models.LogoutInput;
import com.wipro.bto.project.models.QRDisplay;
import com.wipro.bto.project.models.QuestionsInput;
import com.wipro.bto.project.models.TransportEncryptID;
import com.wipro.bto.project.models.TransportEncryptIDInput;
import com.wipro.bto.project.models.TransportInput;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * uidText shows the decrypted QR UID, and the QR popup copies its text, so it has to be set
     * before the popup opens.
     */
    public TextView uidText, recreationTitle, recreationSubtitle, transportSubtitle;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public TextView notificationBadge;
    /**
     * Mirrors the stored "Count" preference; refreshNotificationBadge re-reads it each time, so
     * assigning it elsewhere only lasts until the next refresh.
     */
    public int notificationCount = 0;

    public GridView gridView;
    public ProgressBar progressBar;
    public LinearLayout vaccineLayout;
    public LinearLayout deskLayout, qrCodeLayout;
    public LinearLayout selfRosterNewLayout, transportLayout, selfDeclarationLayout, screeningLayout;
    public ImageView selfRosterIcon, transportIcon, selfDeclarationIcon, recreationIcon;
    public RelativeLayout qrCodeContainer;
    public TextView noVisitText, selfDeclarationSubText;
    /**
     * Static, so it is shared by every instance of this screen; the message receiver sets it to
     * true on a "pushNotification" broadcast, and nothing in this class sets it back.
     */
    public static Boolean pushNotificationReceived = false;
    /**
     * Most string fields start as a single space or "0" so that equalsIgnoreCase checks run before
     * any server data arrives; userId and authToken8 stay null until onCreate reads them from
     * prefs.
     */
    public String symptomStatus = " ", tempValue = "0", vaccinatedFlag = "0", vaccinationCount = " ", vaccineName = " ", userId, lastVaccinatedDose = "0", authToken8;
    public String lastVaccinatedDate = " ";
    public TextView vaccineDoseOneText, vaccineDoseTwoText;
    public String loginType;
    /**
     * adId holds the stored ADID value as read, and requests send it unchanged. For a non-"AD"
     * login it travels in the phone field; it is decrypted only to build the Bluetooth name.
     */
    public String adId, authorization, officeTransportFlag = "";
    /**
     * wfoBookingFlag comes from the decrypted booking flag of the QR response, and
     * transportEncryptId holds the raw id returned by the transport encrypt-id call.
     */
    public String employeeRole, generatedTime, transportLabel = " ", transportEncryptId, wfoBookingFlag = " ", currentDate = " ";
    public TextView deskNoText;
    public TextView deskLocationText;
    public TextView healthStatusText, healthCheckTimeText, transportHeadingText;
    /**
     * selfDeclarationStatus is the decrypted Authorization preference, compared with "BANNED" by
     * the self-declaration button. qrEncryptId is the QR text now on screen, whether it came from
     * the server or from the cache.
     */
    public String selfDeclarationStatus, qrUid, qrEncryptId, employeeId, geoCode10 = " ", visitorFlag = " ";
    public Button selfRosterButton, cancelRosterButton;
    public ImageView selfDeclarationButton, transportButton, recreationButton, qrImageView;
    public ImageView cancelFacilityButton;
    public Dialog popupDialog;
    public Bitmap qrBitmap;
    /**
     * Boxed flags written by the asynchronous desk and facility responses and read by onResume.
     * Until a response arrives they keep their last value, false at first.
     */
    public Boolean hasDeskBooking = false, hasTransportBooking = false, hasRecreationBooking = false;
    public LocationRequest mLocationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient settingsClient;
    public SharedPreferences tokenPrefs;
    public SharedPreferences.Editor prefsEditor;
    public String vaccineColor = " ";
    public ImageView vaccineDoseOneIcon, vaccineDoseTwoIcon;
    /**
     * Only created for the "PHP" geography (in onCreate, or in onResume after a geography change);
     * for other geographies it stays null.
     */
    public Timer entryStatusTimer = null;
    public String transportFlag = " ";
    public BroadcastReceiver messageReceiver;
    public String pendingFlag = "false";
    public String pendingStatus = " ";
    public String bookingStatus = " ";
    public Boolean settingsDialogFlag = false;
    public Boolean locationDialogFlag = false;
    public String pendingCard = "", pendingCode = "", pendingDate = "", pendingTime = "";
    public String cancelPendingCard = "", cancelPendingCode = "", cancelPendingDate = "", cancelPendingTime = "";
    public String pendingLocation, pendingName, pendingPhone, pendingEmail, pendingOther, pendingNote, pendingReason, teamBookingFlag;
    public boolean isTransportPending = false, isSelfRosterPending = false;
    public AesCbcCipher activityHelper;
    /**
     * Reset to false each time the logout-status timer is started.
     */
    public boolean isEnableCloseButton = false;

    /**
     * Encodes qrStr as a QR code, stores the bitmap in activity.qrBitmap and records the
     * generation time under "GeneratedTime". A null qrStr leaves the screen untouched. On a
     * WriterException the trace is printed and no bitmap, label or preference is changed. It is
     * static and takes the activity explicitly, so every field it touches belongs to the passed
     * instance.
     */
    public static void showQrCode(MainActivity activity, String qrStr, String dateStr) {
        if (qrStr != null) {
            try {
                //generating QR code
                MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
                // 150 by 150 is the requested size; the width and height are read back from the
                // matrix because the writer decides the final dimensions.
                BitMatrix matrix = qrCodeWriter.encode(qrStr, BarcodeFormat.QR_CODE, 150, 150, null);
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                // One int per module in row-major order: the pixel for row i and column j sits at
                // i * width + j, so in a 150-wide matrix row 2, column 3 is index 303.
                int[] pixels = new int[width * height];
                //This is to convert QR to bitmap
                for (int i = 0; i < height; i++) {
                    int offset = i * width;
                    for (int j = 0; j < width; j++) {
                        // Set modules become opaque black and unset ones opaque white, giving a
                        // plain two-colour ARGB image.
                        pixels[offset + j] = matrix.get(j, i) ? 0xff000000 : 0xffffffff;
                    }
                }
                //assigning values into the bitmap
                activity.qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                activity.qrBitmap.setPixels(pixels, 0, 150, 0, 0, width, height);
                //Getting current date and time
                String currentDateTime = activity.shortDateTimeFormat.format(activity.calendar.getTime());
                // commit writes synchronously, so "GeneratedTime" is already stored when onCreate
                // of a later instance reads it to restore the label.
                activity.prefsEditor = activity.prefs.edit();
                activity.prefsEditor.putString("GeneratedTime", currentDateTime);
                activity.prefsEditor.commit();
                // loadQrCode and loadDeskStatus pass the server or cached QR date, so the label
                // shows that date; only a null date falls back to the time just stored.
                if (dateStr == null) {
                    activity.healthCheckTimeText.setText("Last generated on " + currentDateTime);
                }
                else {
                    activity.healthCheckTimeText.setText("Last generated on " + dateStr);
                }

                activity.healthStatusText.setText("Show this QR to gain\n" + "access to Acme" + " premise");

                activity.qrImageView.setImageBitmap(activity.qrBitmap);//displaying QR Code

            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the vaccination date, dose and vaccine name encrypted with the inherited cipher, with
     * userId as stored. The fields must be filled first, otherwise their defaults (" " and "0")
     * are encrypted and sent. The progress bar is only shown here; GeoResponseCallback receives
     * the activity and handles the result.
     */
    public static void submitVaccinationDetails(MainActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        InsertVaccinationDetails details = new InsertVaccinationDetails();
        details.set_last_vaccinated_date(activity.cipher.encrypt(activity.lastVaccinatedDate));
        details.set_last_vaccinated_dose(activity.cipher.encrypt(activity.lastVaccinatedDose));
        details.set_user_id(activity.userId);
        details.set_vaccine_name(activity.cipher.encrypt(activity.vaccineName));
        client.postInsertVaccinationDetails(activity.authToken8, details, activity.geoCode10)
                .enqueue(new GeoResponseCallback(activity));
    }

    /**
     * Posts the stored adId to the exceptional-case check; ExceptionCaseCallback gets the activity
     * and deals with the result and the progress bar.
     */
    public static void loadExceptionalCase(MainActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        TransportInput input = new TransportInput();
        input.set_emp_ad(activity.adId);
        client.checkExceptionalCase(activity.authToken8, input, activity.geoCode10)
                .enqueue(new ExceptionCaseCallback(activity));
    }

    /**
     * The question id is encrypted before sending and userId goes as stored; label does not go to
     * the server and is passed only to QuestionCallback for use with the reply.
     */
    public static void loadQuestions(MainActivity activity, String questionId, String label) {
        activity.progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        QuestionsInput input = new QuestionsInput();
        input.set_question_id(activity.cipher.encrypt(questionId));
        input.set_user_id(activity.userId);
        client.getQuestionsModel(activity.authToken8, input, activity.geoCode10)
                .enqueue(new QuestionCallback(activity, label));
    }

    /**
     * The OK button dismisses through DismissDialogListener. The dialog is skipped when the
     * activity is finishing, because Android cannot attach a dialog window to an activity that is
     * going away.
     */
    public static void showAlertDialog(MainActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setTitle(R.string.Alert).setPositiveButton("OK", new DismissDialogListener(activity));
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activityHelper = new AesCbcCipher();
        // The application object keeps a reference to the visible activity; onResume sets it again
        // so it is current after returning from another screen.
        MyApplication.instance.currentActivity = this;
        // tokenPrefs holds the geography-related values (GEO_CODE, edCountry and the encrypted
        // GEO_ flags), while the inherited prefs holds the login values such as ADID and
        // X_AUTH_TOKEN.
        tokenPrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        geoCode10 = tokenPrefs.getString("GEO_CODE", "");
        cipher.decrypt( tokenPrefs.getString("GEO_vaccineFlag","") );
        transportFlag = cipher.decrypt( tokenPrefs.getString("GEO_transportFlag","") );
        // Whatever was decrypted above, transportFlag ends up "0" here, so every later check for
        // "1" takes its else branch unless another class changes the field.
        transportFlag = "0";
        visitorFlag = cipher.decrypt( tokenPrefs.getString("GEO_visitorFlag","") );
        String checkEdCountry = tokenPrefs.getString("edCountry", "");
        System.out.println("# checkEdCountry "+checkEdCountry);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prefs.getString("Mobile", "");
        adId = prefs.getString("ADID", "");
        authorization = prefs.getString("Authorization", "");
        authToken8 = prefs.getString("X_AUTH_TOKEN", "");
        // Only for the "PHP" geography: the timer runs CheckEntryStatusTimerTask at once and then
        // every 180000 ms (3 minutes) on the Timer's own background thread until it is cancelled.
        if(tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")){
            isEnableCloseButton = false;
            entryStatusTimer = new Timer();
            entryStatusTimer.scheduleAtFixedRate(new CheckEntryStatusTimerTask(), 0, 180000);
        }
        selfDeclarationStatus = cipher.decrypt(authorization);
        employeeRole = prefs.getString("EmpRole", "");
        loginType = prefs.getString("LoginType", "");
        userId = prefs.getString("UserID", "");
        employeeId = prefs.getString("EmployeeID", "");
        officeTransportFlag = prefs.getString("OfficeTransport", "false");
        vaccineLayout = findViewById(R.id.ll_VaccineDecalartion);
        tempValue = prefs.getString("Temp", "");

        vaccinatedFlag = prefs.getString("VaccinatedFlag", "0");
        selfDeclarationLayout = findViewById(R.id.selfDeclaration);
        selfDeclarationSubText = findViewById(R.id.tv_selfDeclarationSub);
        selfDeclarationButton = findViewById(R.id.img_SelfDeclarationGO);
        uidText = findViewById(R.id.tv_Uid);

        settingsClient = LocationServices.getSettingsClient(this);
        selfRosterButton = findViewById(R.id.img_SelfRosterGO);
        noVisitText = findViewById(R.id.tv_No_visit);
        selfRosterNewLayout = findViewById(R.id.ll_selfRosternew);
        qrCodeLayout = findViewById(R.id.ll_qrcode);
        transportButton = findViewById(R.id.img_TransportGO);

        recreationTitle = findViewById(R.id.tv_RecreationalActivity);
        recreationSubtitle = findViewById(R.id.tv_RecreationalActivitySubHeading);
        recreationIcon = findViewById(R.id.imgRecreationalActivity);
        recreationButton = findViewById(R.id.img_RecreationalActivityGO);
        cancelFacilityButton = findViewById(R.id.imgCancelFacilityBooking);
        ImageView vaccineIcon = findViewById(R.id.imgVaccineDeclaration);
        // A single listener is shared by the card and its icon, so a tap on either opens the
        // vaccine privacy policy screen.
        View.OnClickListener vaccineEntry = v -> startActivity(new Intent(this, VaccinePrivacyPolicy.class));
        vaccineLayout.setOnClickListener(vaccineEntry);
        vaccineIcon.setOnClickListener(vaccineEntry);
        TextView vaccineDeclarationTitle = findViewById(R.id.tv_vaccine_heading);
        transportSubtitle = findViewById(R.id.tv_transportSubHeading);

        selfRosterIcon = findViewById(R.id.imgSelfRoster);
        transportIcon = findViewById(R.id.imgTransport);
        selfDeclarationIcon = findViewById(R.id.imgSelfDeclaration);
        vaccineDoseOneText = findViewById(R.id.tv_vaccine_dose_one);
        vaccineDoseTwoText = findViewById(R.id.tv_vaccine_dose_two);
        vaccineDoseOneIcon = findViewById(R.id.img_vaccine_dose_one);
        vaccineDoseTwoIcon = findViewById(R.id.img_vaccine_dose_two);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's home button, and syncState sets the
        // indicator to match whether the drawer is open.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.closed);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // getSupportActionBar can return null when no action bar is attached, so every call on it
        // is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_new);
            getSupportActionBar().setHomeActionContentDescription("List Menu");
            getSupportActionBar().setTitle("Back to Work");
        }
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        popupDialog = new Dialog(this);
        progressBar = findViewById(R.id.progress_main);
        gridView = findViewById(R.id.gridview);

        deskLayout = findViewById(R.id.linearDesk);
        transportLayout = findViewById(R.id.ll_Transport);
        screeningLayout = findViewById(R.id.ll_ScreeningTest);
        transportHeadingText = findViewById(R.id.tv_transportheading);
        deskNoText = findViewById(R.id.tv_desk_no);
        deskLocationText = findViewById(R.id.tv_desk_location);
        healthStatusText = findViewById(R.id.tv_health_status);
        healthCheckTimeText = findViewById(R.id.tv_health_check_time);
        qrCodeContainer = findViewById(R.id.rl_QRCode);
        cancelRosterButton = findViewById(R.id.img_cancelSelfRoster);

        // Restores the last generated time saved by showQrCode; an empty value means no QR has
        // been generated yet and the layout's default text stays.
        generatedTime = prefs.getString("GeneratedTime", "");
        if (!generatedTime.isEmpty()) {
            healthCheckTimeText.setText(getString(R.string.lastGeneratedOn) + generatedTime);
        }

        String token = prefs.getString("FirebaseToken", "");
        if (token != null) {
            Log.d("FirebaseToken", "token available");

            // Names and images are built as two parallel lists under the same conditions, so index
            // i of one matches index i of the other. For example, "IND" with an "AD" login and
            // visitor flag "1" gives 7 entries in each; with none of these it gives 3. Any
            // condition changed in one list must be changed in the other.
            ArrayList<String> menuItemNames = new ArrayList<>();
            menuItemNames.add("NEARBY");
            menuItemNames.add("HELPLINE");
            menuItemNames.add("FEEDBACK TOOL");
            String checkEdCountryCNH = tokenPrefs.getString("edCountry", " ");
            if (checkEdCountryCNH.equalsIgnoreCase("IND") && loginType.equalsIgnoreCase("AD")) {
                menuItemNames.add("ENROL VACCINATION - CNH");
                menuItemNames.add("MRB");
                menuItemNames.add("TEAM BOOKING");

            }
            if (visitorFlag.equalsIgnoreCase("1") && loginType.equalsIgnoreCase("AD")) {
                menuItemNames.add("VISITOR MANAGEMENT");
            }

            ArrayList<Integer> menuItemImages = new ArrayList<>();
            menuItemImages.add(R.drawable.nearby_med);
            menuItemImages.add(R.drawable.helpline_emer);
            menuItemImages.add(R.drawable.feedback);
            String checkEdCountryexpectingCheck = tokenPrefs.getString("edCountry", " ");
            if (checkEdCountryexpectingCheck.equalsIgnoreCase("IND") && loginType.equalsIgnoreCase("AD")) {
                menuItemImages.add(R.drawable.vaccine_enroll);
                menuItemImages.add(R.drawable.merb);
                menuItemImages.add(R.drawable.teambooking);


            }

            if (visitorFlag.equalsIgnoreCase("1") && loginType.equalsIgnoreCase("AD")) {
                menuItemImages.add(R.drawable.visitor_manage);
            }

            IconGridAdapter mainMenuAdapter = new IconGridAdapter(MainActivity.this, menuItemNames, menuItemImages);
            gridView.setAdapter(mainMenuAdapter);

            // MainMenuItemClickListener receives the activity, and grid positions follow the list
            // order built above.
            gridView.setOnItemClickListener(new MainMenuItemClickListener(MainActivity.this));
        }
        // "IND" stores the vaccination count and a "False" team-booking marker, then opens
        // DeskBooking. "PHP" opens DeskBooking when the decrypted Temp value is "1" and
        // TemperatureCheck otherwise. Any other geography returns before finishing, so nothing is
        // torn down.
        selfRosterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String checkEdCountry = tokenPrefs.getString("edCountry", " ");
                if(checkEdCountry.equalsIgnoreCase("IND")) {
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("purpose_vaccination_count", vaccinationCount);
                    prefsEditor.putString("MainActivity_TeamBooking", "False");
                    prefsEditor.apply();

                    startActivity(new Intent(MainActivity.this, DeskBooking.class));
                    finish();
                }else
                if(checkEdCountry.equalsIgnoreCase("PHP")){
                    // tempValue is the encrypted "Temp" preference read in onCreate; it is
                    // decrypted only at click time.
                    String temperatureFlag = cipher.decrypt(tempValue);
                    if (temperatureFlag.equalsIgnoreCase("1")) {
                        startActivity(new Intent(MainActivity.this, DeskBooking.class));
                    } else {
                        startActivity(new Intent(MainActivity.this, TemperatureCheck.class));
                    }
                    finish();
                } else {
                    // Other countries have no desk booking screen to go to.
                    return;
                }
                // Receivers are torn down and the task is closed once a booking screen is started.
                unregisterReceivers();
                unregisterBluetoothStateReceiver();
                finishAffinity();
            }
        });
        selfDeclarationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exactly "BANNED" (case-sensitive) sends the user to WithSymptomsActivity; every
                // other status, including an empty one, opens SelfDeclaration.
                if (!selfDeclarationStatus.equals("BANNED")) {
                    startActivity(new Intent(MainActivity.this, SelfDeclaration.class));
                } else {
                    startActivity(new Intent(MainActivity.this, WithSymptomsActivity.class));
                }

            }
        });

        transportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TransportBooking.class));
                // finishAffinity closes this screen and the activities below it in the task, so
                // the transport booking screen does not return here with Back.
                finishAffinity();
            }
        });
        //registering to firebase
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("HEALTH COV-ER");
                } else if (intent.getAction().equals("pushNotification")) {
                    notificationBadge.setVisibility(View.VISIBLE);
                    pushNotificationReceived = true;
                }
            }
        };

        qrImageView = findViewById(R.id.img_qr_code);
        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView lastGenerated;
                ImageView displayQRCode;
                // The single popupDialog is shared by the QR popup, the cancel-roster confirmation
                // and the location disclaimer; each use replaces its content view before finding
                // the views inside it.
                popupDialog.setContentView(R.layout.qr_code_popup);
                displayQRCode = popupDialog.findViewById(R.id.imageView);
                lastGenerated = popupDialog.findViewById(R.id.tv_last_generated);

                final TextView uidTextView = popupDialog.findViewById(R.id.tv_Uid);

                // vaccineColor is compared without case ("green", "Yellow", "red", "brown"); any
                // other value, such as the initial " ", leaves the layout's own background.
                if (vaccineColor.equalsIgnoreCase("green")) {
                    displayQRCode.setBackground(getResources().getDrawable(R.drawable.button_background_green));
                } else if (vaccineColor.equalsIgnoreCase("Yellow")) {
                    displayQRCode.setBackground(getResources().getDrawable(R.drawable.button_background_yellow));
                } else if (vaccineColor.equalsIgnoreCase("red")) {
                    displayQRCode.setBackground(getResources().getDrawable(R.drawable.button_background_red));
                } else if (vaccineColor.equalsIgnoreCase("brown")) {
                    displayQRCode.setBackground(getResources().getDrawable(R.drawable.button_background_brown));
                }
                // Without a generated bitmap the popup opens with its layout defaults and does not
                // copy the time or UID labels.
                if (qrBitmap != null) {
                    displayQRCode.setImageBitmap(qrBitmap);

                    lastGenerated.setText(healthCheckTimeText.getText());
                    uidTextView.setText(uidText.getText());
                }

                // transparent dialog background
                popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                popupDialog.setCancelable(true);
                popupDialog.show();
                // The width is set after show so the dialog window spans the screen, while its
                // height still follows the content.
                popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        // A decrypted role of "1" hides the screening, transport and self-declaration cards. For
        // other roles the screening card is shown, and the transport card ends up hidden in every
        // branch.
        if (cipher.decrypt(employeeRole).equals("1")) {
            screeningLayout.setVisibility(View.GONE);
            transportLayout.setVisibility(View.GONE);
            selfDeclarationLayout.setVisibility(View.GONE);
        } else {
            if (transportFlag.equalsIgnoreCase("1")) {
                if (loginType.equals("PH")) {
                    transportLayout.setVisibility(View.GONE);
                } else {
                    transportLayout.setVisibility(View.GONE);
                }
            } else {

                transportLayout.setVisibility(View.GONE);
            }
            screeningLayout.setVisibility(View.VISIBLE);
            if(tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")){
                selfDeclarationLayout.setVisibility(View.VISIBLE);
            }else{
                selfDeclarationLayout.setVisibility(View.GONE);
            }

        }
        // This check runs after the role branch and decides the self-declaration card for every
        // role: visible only for "PHP".
        if(tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")){
            selfDeclarationLayout.setVisibility(View.VISIBLE);
        }else{
            selfDeclarationLayout.setVisibility(View.GONE);
        }

        // Opens a confirmation inside the shared dialog; "Yes" goes to CancelQrClickListener and
        // "No" to CancelQrDismissClickListener, both of which get the activity.
        cancelRosterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.setContentView(R.layout.cancel_self_roster_popup);
                Button btnNo = popupDialog.findViewById(R.id.btn_No);
                Button btnYes = popupDialog.findViewById(R.id.btn_Yes);
                btnYes.setOnClickListener(new CancelQrClickListener(MainActivity.this));
                btnNo.setOnClickListener(new CancelQrDismissClickListener(MainActivity.this));
                popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupDialog.setCancelable(true);
                popupDialog.show();
                popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }


        });

        FirebaseApp.initializeApp(this);
        FirebaseDatabase.getInstance().getReference().child("Read Message");

        // The popup menu is inflated from cancel_facility_item, and its item clicks are handled by
        // CancelRosterMenuListener.
        cancelFacilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isWfo2BookingDone = MainActivity.pushNotificationReceived;
                PopupMenu popup = new PopupMenu(MainActivity.this, cancelFacilityButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.cancel_facility_item, popup.getMenu());
                popup.setOnMenuItemClickListener(new CancelRosterMenuListener(MainActivity.this));
                popup.show();
            }

        });
        recreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RecreationalFacility.class));
            }
        });
        // Location handling applies only to "PHP": a high-accuracy request with 10-second
        // intervals is wrapped in a settings request that requestLocationSettings checks later.
        if(tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")) {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(10000L);
            mLocationRequest.setFastestInterval(10000L);

            ArrayList<LocationRequest> locationRequests = new ArrayList<>();
            if (mLocationRequest != null) {
                locationRequests.add(mLocationRequest);
            }
            locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();
            // The disclaimer appears only when both fine and background location are missing;
            // holding either one skips it and goes straight to the settings check.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")) {
                    popupDialog.setContentView(R.layout.location_disclaimer);
                    Button btnProceed = popupDialog.findViewById(R.id.btn_proceed);
                    TextView tvBluetooth = popupDialog.findViewById(R.id.tv_bluetooth);
                    tokenPrefs = getSharedPreferences("FIREBASE_TOKEN", MODE_PRIVATE);
                    String checkEdCountryCNH = tokenPrefs.getString("edCountry", " ");
                    if (checkEdCountryCNH.equalsIgnoreCase("PHP")) {
                        tvBluetooth.setText(R.string.bluetooth_PHP);
                    }
                    btnProceed.setOnClickListener(new LocationPermissionClick(MainActivity.this));
                    popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // The disclaimer cannot be dismissed by Back or by an outside touch, so the
                    // Proceed button, handled by LocationPermissionClick, is the only way past it.
                    popupDialog.setCancelable(false);
                    popupDialog.setCanceledOnTouchOutside(false);
                    popupDialog.show();
                    popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else {
                if (tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")) {
                    requestLocationSettings();
                }
            }
        }

        // currentDate holds today's date formatted with the inherited displayDateFormat.
        currentDate = displayDateFormat.format(new Date());
        MyApplication.instance.scheduleAlarm();
        // Social distancing: the phone advertises its geography and its ADID with each character shifted by 5
        // (the form DistancingMonitor reads a peer's name in) and scans for the others.
        StringBuilder bleName = new StringBuilder(tokenPrefs.getString("edCountry", "   "));
        for (char ch : cipher.decrypt(prefs.getString("ADID", "")).toCharArray()) {
            bleName.append((char) (ch + 5));
        }
        // commit stores the name synchronously, before the distancing monitor that advertises it
        // is created.
        prefs.edit().putString("BLE_ENCRYPTED_ADID_FOR_ADVERTISING", bleName.toString()).commit();
        bluetoothAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        advertisingService = new app.distancing.ble.DistancingMonitor(this);
        // The Bluetooth state receiver is registered before enableBluetooth is called, so a state
        // broadcast sent after the enable request can reach it.
        bluetoothStateReceiver = new app.callbacks.BluetoothStateReceiver(this);
        registerBluetoothStateReceiver();
        enableBluetooth();
        // The vaccine card starts hidden; only the "IND" branches below can show it.
        vaccineLayout.setVisibility(View.GONE);

        String checkEdCountryCNH = tokenPrefs.getString("edCountry", " ");
        // For "IND" with an "AD" login, flag "2" is painted green from stored data. Any other flag
        // asks the external API, whose ExternalApiCallback handles the result and the progress
        // bar. Other logins show the card and paint it from the flag: "2" green, "1" yellow, "0"
        // red. Any other value leaves vaccinationCount and vaccineColor at " ".
        if (checkEdCountryCNH.equalsIgnoreCase("IND")) {
            if (loginType.equalsIgnoreCase("AD")) {
                if (vaccinatedFlag.equalsIgnoreCase("2")) {
                    vaccineLayout.setBackground(getResources().getDrawable(R.drawable.button_background_green));
                    qrCodeLayout.setBackground(getResources().getDrawable(R.drawable.button_background_green));
                    vaccineDoseOneText.setText("Administered");
                    vaccineDoseOneIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
                    vaccineDoseTwoText.setText("Administered on " + prefs.getString("LatestVaccinationDate", ""));
                    vaccineDoseTwoIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
                    vaccineColor = "green";
                    vaccineLayout.setVisibility(View.VISIBLE);
                    vaccinationCount = "2";

                    prefsEditor = prefs.edit();
                    // Stores the two-dose status under "MRB_vaccinationSTatus" for other screens
                    // to read.
                    prefsEditor.putString("MRB_vaccinationSTatus", "2");
                    prefsEditor.commit();

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    WSICClient exApiService = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
                    exApiService.getExtApiDetails(authToken8, geoCode10).enqueue(new ExternalApiCallback(MainActivity.this));
                }
            } else {
                vaccineLayout.setVisibility(View.VISIBLE);
                if (vaccinatedFlag.equalsIgnoreCase("2")) {
                    vaccinationCount = "2";
                    vaccineLayout.setBackground(getResources().getDrawable(R.drawable.button_background_green));
                    qrCodeLayout.setBackground(getResources().getDrawable(R.drawable.button_background_green));
                    vaccineDoseOneText.setText("Administered");
                    vaccineDoseOneIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
                    vaccineDoseTwoText.setText("Administered");
                    vaccineDoseTwoIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
                    vaccineColor = "green";
                } else if (vaccinatedFlag.equalsIgnoreCase("1")) {
                    vaccinationCount = "1";
                    vaccineLayout.setBackground(getResources().getDrawable(R.drawable.button_background_yellow));
                    qrCodeLayout.setBackground(getResources().getDrawable(R.drawable.button_background_yellow));
                    vaccineDoseOneText.setText("Administered");
                    vaccineDoseOneIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
                    vaccineDoseTwoText.setText("Not administered yet");
                    vaccineDoseTwoIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));
                    vaccineColor = "yellow";

                } else if (vaccinatedFlag.equalsIgnoreCase("0")) {
                    vaccinationCount = "0";
                    vaccineLayout.setBackground(getResources().getDrawable(R.drawable.button_background_red));
                    qrCodeLayout.setBackground(getResources().getDrawable(R.drawable.button_background_red));
                    vaccineDoseOneText.setText("Not administered yet");
                    vaccineDoseOneIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));
                    vaccineDoseTwoText.setText("Not administered yet");
                    vaccineDoseTwoIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));
                    vaccineColor = "red";
                }
            }

        }else{
            // Outside "IND" the vaccine card stays hidden and the self-declaration button is
            // shown.
            selfDeclarationButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returns false for the handled items as well, so the navigation view does not mark any
        // item as selected. Unknown ids return before the drawer is closed.
        switch (item.getItemId()) {
            case R.id.nav_profile:
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                break;
            case R.id.share_app:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.wipro.bto.project" +
                            "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
                break;
            // Both branches clear the task and open LogOut; "PHP" first cancels the logout-status
            // timer so no poll fires after the screen is gone.
            case R.id.nav_logout:
                String checkEdCountry = tokenPrefs.getString("edCountry", "");
                System.out.println("# checkEdCountry "+checkEdCountry);
                if(checkEdCountry.equalsIgnoreCase("PHP")) {
                    entryStatusTimer.cancel();
                    Intent i = new Intent(MainActivity.this, LogOut.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finishAffinity();
                }else{
                    Intent i = new Intent(MainActivity.this, LogOut.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finishAffinity();
                }
                break;
            // Changing geography stops receivers, advertising and the Bluetooth state receiver,
            // then stores ChangeGeo "true"; onResume reads that flag to restart the timer and
            // reset it to "false".
            case R.id.nav_changeGeo:
                unregisterReceivers();
                stopAdvertising();
                unregisterBluetoothStateReceiver();
                prefsEditor = prefs.edit();
                prefsEditor.putString("ChangeGeo", "true");
                prefsEditor.commit();
                Intent i = new Intent(MainActivity.this,MultiTenant.class);
                startActivity(i);
                break;
            default:
                return false;
        }
        drawerLayout.closeDrawers();
        return false;
    }

    /**
     * Empty and does not call super, so Back does nothing on this screen and it is not finished.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem menuItem = menu.findItem(R.id.ic_notification);

        // The notification item uses a custom action view; the menu framework does not route taps
        // on such a view to onOptionsItemSelected, so the click listener below forwards them.
        View actionView = menuItem.getActionView();

        notificationBadge = actionView.findViewById(R.id.cart_badge);

        // The badge exists only from here on, so the stored count is applied to it now.
        refreshNotificationBadge();

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle consumes taps on the home button; everything else falls through to the
        // notification check.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Opens the notification list and re-reads the stored count at once, without waiting to
        // come back here.
        if (item.getItemId() == R.id.ic_notification) {
            startActivity(new Intent(MainActivity.this, NotificationActivityFirebase.class));
            refreshNotificationBadge();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the cards from hasDeskBooking, hasTransportBooking and hasRecreationBooking. Those
     * flags are updated asynchronously by loadDeskStatus and loadFacilityBooking, so a response
     * can change the screen after this method returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        MyApplication.instance.currentActivity = this;

        String changegeo = prefs.getString("ChangeGeo", " ");
        // After a geography change, "PHP" cancels any existing timer before scheduling a new one,
        // so only one poll runs; the flag is then reset so later resumes skip this.
        if (prefs.getString("ChangeGeo", " ") != null && changegeo.equalsIgnoreCase("true")) {
            String checkEdCountry1 = tokenPrefs.getString("edCountry", "");
            System.out.println("# checkEdCountry " + checkEdCountry1);
            if (tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")) {
                isEnableCloseButton = false;
                if (entryStatusTimer != null) {
                    entryStatusTimer.cancel();
                }
                entryStatusTimer = new Timer();
                entryStatusTimer.scheduleAtFixedRate(new CheckEntryStatusTimerTask(), 0, 180000);
            }
            prefsEditor = prefs.edit();
            prefsEditor.putString("ChangeGeo", "false");
            prefsEditor.commit();
        } else {
            String checkEdCountry2 = tokenPrefs.getString("edCountry", "");
            System.out.println("# checkEdCountry " + checkEdCountry2);
            if (checkEdCountry2.equalsIgnoreCase("PHP")) {
            }
        }

        // For "IND" the self-declaration card is always hidden, and the roster, transport and
        // recreation cards follow the booking flags. On the first resume all flags are false, so
        // the roster button shows until the desk response arrives.
        if (tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("IND")) {
            selfDeclarationLayout.setVisibility(View.GONE);
            if (hasDeskBooking) {
                selfRosterButton.setVisibility(View.GONE);
                noVisitText.setVisibility(View.GONE);
                selfRosterIcon.setImageResource(R.drawable.self_ros_complete);
                selfRosterIcon.setPadding(0, 0, 0, 0);
                if (!hasRecreationBooking) {
                    recreationButton.setVisibility(View.VISIBLE);
                    cancelFacilityButton.setVisibility(View.GONE);
                    recreationIcon.setImageResource(R.drawable.recreation);
                    recreationTitle.setText(R.string.book_recreation);
                    recreationSubtitle.setText(R.string.click_to_book_gym);
                }

                if (hasTransportBooking) {
                    transportButton.setVisibility(View.GONE);
                    transportIcon.setImageResource(R.drawable.transport_dec_complete);
                    transportIcon.setPadding(0, 0, 0, 0);
                } else {
                    transportButton.setVisibility(View.VISIBLE);
                    transportIcon.setImageResource(R.drawable.car);
                }
            } else {
                selfRosterButton.setVisibility(View.VISIBLE);
                noVisitText.setVisibility(View.VISIBLE);
                transportButton.setVisibility(View.GONE);
                selfRosterIcon.setImageResource(R.drawable.id_card);
            }

            // A decrypted role of "1" hides screening and transport and loads the QR directly;
            // other roles load the desk status only while no booking is known.
            if (cipher.decrypt(employeeRole).equals("1")) {
                screeningLayout.setVisibility(View.GONE);
                transportLayout.setVisibility(View.GONE);
                loadQrCode();
            } else {
                if (transportFlag.equalsIgnoreCase("1")) {
                    if (loginType.equals("PH")) {
                        transportLayout.setVisibility(View.GONE);
                    } else {
                        transportLayout.setVisibility(View.GONE);
                    }
                } else {

                    transportLayout.setVisibility(View.GONE);
                }

                if (hasDeskBooking == false) {
                    loadDeskStatus();

                    cancelFacilityButton.setVisibility(View.GONE);
                    recreationButton.setVisibility(View.GONE);

                }
            }

            // A cached QR is reloaded only when parsing QR_ValidTill with shortDateTimeFormat
            // succeeds and the current time is after it. A parse failure logs and keeps the
            // current QR, and an empty value skips the check.
            if (hasDeskBooking) {
                if (prefs.getString("QR_ValidTill", "") != null && !prefs.getString("QR_ValidTill", "").equals("")) {
                    String validTillStr = prefs.getString("QR_ValidTill", "");
                    try {
                        Date validTillDate = shortDateTimeFormat.parse(validTillStr);
                        if (new Date().after(validTillDate)) {
                            loadQrCode();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Outside "IND", progress depends on the decrypted "SelfDeclaration Flag": "1" marks
            // the declaration complete and opens the booking flow, while any other value leaves
            // only the self-declaration button active.
            String selfDeclarationFlag = cipher.decrypt(prefs.getString("SelfDeclaration Flag", "0"));
            if (selfDeclarationFlag.equalsIgnoreCase("1")) {
                selfDeclarationButton.setVisibility(View.GONE);
                selfDeclarationIcon.setImageResource(R.drawable.self_dec_complete);
                selfDeclarationSubText.setText(R.string.completed_selfroster);
                selfDeclarationIcon.setPadding(0, 0, 0, 0);

                if (hasDeskBooking) {
                    selfRosterButton.setVisibility(View.GONE);
                    noVisitText.setVisibility(View.GONE);
                    selfDeclarationLayout.setVisibility(View.GONE);
                    selfRosterIcon.setImageResource(R.drawable.self_ros_complete);
                    selfRosterIcon.setPadding(0, 0, 0, 0);
                    if (!hasRecreationBooking) {
                        recreationButton.setVisibility(View.VISIBLE);
                        cancelFacilityButton.setVisibility(View.GONE);
                        recreationIcon.setImageResource(R.drawable.recreation);
                        recreationTitle.setText(R.string.book_recreation);
                        recreationSubtitle.setText(R.string.click_to_book_gym);
                    }

                    if (hasTransportBooking) {
                        transportButton.setVisibility(View.GONE);
                        transportIcon.setImageResource(R.drawable.transport_dec_complete);
                        transportIcon.setPadding(0, 0, 0, 0);
                    } else {
                        transportButton.setVisibility(View.VISIBLE);
                        transportIcon.setImageResource(R.drawable.car);
                    }
                } else {
                    selfRosterButton.setVisibility(View.VISIBLE);
                    noVisitText.setVisibility(View.VISIBLE);
                    transportButton.setVisibility(View.GONE);
                    selfDeclarationLayout.setVisibility(View.VISIBLE);
                    selfRosterIcon.setImageResource(R.drawable.id_card);
                }
            } else {
                // Until the declaration is done, the roster, transport and recreation buttons are
                // hidden so it must come first.
                selfDeclarationIcon.setImageResource(R.drawable.finger);
                selfRosterButton.setVisibility(View.GONE);
                noVisitText.setVisibility(View.GONE);
                transportButton.setVisibility(View.GONE);
                recreationButton.setVisibility(View.GONE);
                selfDeclarationButton.setVisibility(View.VISIBLE);
            }

            if (cipher.decrypt(employeeRole).equals("1")) {
                screeningLayout.setVisibility(View.GONE);
                transportLayout.setVisibility(View.GONE);
                selfDeclarationLayout.setVisibility(View.GONE);
                loadQrCode();
            } else {
                if (transportFlag.equalsIgnoreCase("1")) {
                    if (loginType.equals("PH")) {
                        transportLayout.setVisibility(View.GONE);
                    } else {
                        transportLayout.setVisibility(View.VISIBLE);
                    }
                } else {

                    transportLayout.setVisibility(View.GONE);
                }

                // Without a booking, the desk status is requested only after self-declaration is
                // complete. With a booking, the transport status is checked for an "AD" login with
                // transportFlag "1".
                if (hasDeskBooking == false) {
                    if (selfDeclarationFlag.equalsIgnoreCase("1")) {
                        loadDeskStatus();
                        cancelFacilityButton.setVisibility(View.GONE);
                        recreationButton.setVisibility(View.GONE);

                    }
                } else {
                    if (transportFlag.equalsIgnoreCase("1") && loginType.equals("AD")) {
                        // An OfficeTransport value of "True" (any case) uses the two-step
                        // encrypt-id lookup; any other value asks for today's transport status
                        // directly.
                        if (officeTransportFlag.equalsIgnoreCase("True")) {
                            transportLabel = "Office Transport";
                            loadTransportEncryptId();
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            Date date = new Date();
                            // The date is formatted with the inherited isoDateFormat and then
                            // encrypted; TransportStatusResponseCallback handles the reply and the
                            // progress bar.
                            String d = isoDateFormat.format(date);

                            WSICClient transportService = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
                            TransportInput transportInput = new TransportInput();
                            transportInput.set_date(cipher.encrypt(d));
                            if (loginType.equals("AD")) {
                                transportInput.set_emp_ad(adId);
                            } else {
                                // Non-"AD" logins send the encrypted text "null" as the AD id and
                                // adId in the phone field; loadQrCode, loadDeskStatus and
                                // loadFacilityBooking build their identity the same way.
                                transportInput.set_emp_ad(cipher.encrypt("null"));
                                transportInput.set_phone(adId);
                            }
                            transportService.getTransportStatus(authToken8, transportInput, geoCode10)
                                    .enqueue(new TransportStatusResponseCallback(MainActivity.this));

                        }
                    }
                }
            }

            if (hasDeskBooking) {
                if (prefs.getString("QR_ValidTill", "") != null && !prefs.getString("QR_ValidTill", "").equals("")) {
                    String validTillStr = prefs.getString("QR_ValidTill", "");
                    try {
                        Date validTillDate = shortDateTimeFormat.parse(validTillStr);
                        if (new Date().after(validTillDate)) {
                            loadQrCode();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The same receiver is registered once for each action; the single unregisterReceiver in
        // onPause removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("pushNotification"));
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all of the app's shown notifications whenever this screen comes to the front,
        // then syncs the badge with the stored count.
        notificationManager.cancelAll();
        refreshNotificationBadge();
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("registrationComplete"));
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause stops the receiver from touching views while the
        // screen is leaving the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled, and only the first result is checked. A denial shows a
        // toast; a grant moves on to the location settings check for "PHP".
        switch (requestCode) {
            case 1: {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, R.string.LocationPermissionNot, Toast.LENGTH_SHORT).show();
                } else {
                    if (tokenPrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")) {
                        requestLocationSettings();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Checks the device's location settings against locationSettingsRequest, which is built only
     * in the "PHP" branch of onCreate; every call in this class is also made only for "PHP".
     * Success needs no action.
     */
    public final void requestLocationSettings() {
        Task<LocationSettingsResponse> settingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequest);
        settingsResponseTask.addOnSuccessListener(MainActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });
        settingsResponseTask.addOnFailureListener(MainActivity.this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // RESOLUTION_REQUIRED opens the system dialog with request code 1, and its result
                // comes back through the activity-result path rather than here.
                // SETTINGS_CHANGE_UNAVAILABLE logs and shows a toast. Any other status code is
                // ignored.
                switch (((ApiException) e).getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(MainActivity.this, 1);
                        } catch (IntentSender.SendIntentException sie) {
                            Log.i("Reporting", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Log.e("Reporting", errorMessage);
                        Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

    }


    /**
     * Asks the server for the user's QR and uses only the first list entry. A non-empty encrypt id
     * is decrypted, cached in prefs with its UID, date, valid-till time and booking flag, then
     * drawn. A missing or empty id clears the cached QR and shows the expired text. A 401 opens
     * the session-expired dialog; other errors and failures show a toast.
     */
    public final void loadQrCode() {
        progressBar.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        Employee employee = new Employee();
        if (loginType.equals("AD")) {
            employee.set_emp_ad(adId);
        } else {
            employee.set_emp_ad(cipher.encrypt("null"));
            employee.set_phone(adId);
        }
        Call<List<QRDisplay>> call = wsicClient.getQRData(authToken8, employee, geoCode10);
        call.enqueue(new Callback<List<QRDisplay>>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(@NonNull Call<List<QRDisplay>> call, @NonNull Response<List<QRDisplay>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<QRDisplay> qrDisplays = response.body();
                    if (qrDisplays != null && qrDisplays.size() != 0
                            && qrDisplays.get(0).get_encrypt_id() != null && qrDisplays.get(0).get_encrypt_id().length() != 0) {
                        qrCodeContainer.setVisibility(View.VISIBLE);
                        if (qrDisplays.get(0).get_booking_flag() != null) {
                            wfoBookingFlag = cipher.decrypt(qrDisplays.get(0).get_booking_flag());
                        }

                        QRDisplay qrData = qrDisplays.get(0);
                        qrEncryptId = cipher.decrypt(qrData.get_encrypt_id());
                        String qrDate = cipher.decrypt(qrData.get_date());
                        String toDate = cipher.decrypt(qrData.get_to_date());
                        qrUid = cipher.decrypt(qrData.getUid());
                        // The decrypted id is checked again, so a null from decrypt skips caching
                        // and drawing while leaving the container visible.
                        if (qrEncryptId != null) {
                            Log.d("QR", "QR data received");
                            prefsEditor = prefs.edit();
                            prefsEditor.putString("QR", qrEncryptId);
                            prefsEditor.putString("QR_UID", qrUid);
                            prefsEditor.putString("QR_DATE", qrDate);
                            prefsEditor.putString("QR_ValidTill", toDate);
                            prefsEditor.putString("WFO_BookingFlag", wfoBookingFlag);
                            // commit stores the QR fields synchronously, so a resume right after
                            // this sees the new valid-till time and QR text.
                            prefsEditor.commit();

                            uidText.setText(qrUid);
                            showQrCode(MainActivity.this, qrEncryptId, qrDate);
                        }

                    } else {
                        prefsEditor = prefs.edit();
                        prefsEditor.putString("QR", "");
                        prefsEditor.commit();

                        // Uses generatedTime as read in onCreate, so the label shows the last time
                        // stored before this screen opened.
                        healthCheckTimeText.setText(getString(R.string.LastGeneratedOn) + generatedTime);
                        healthStatusText.setText("This QR expired!\n You have no access to \n Acme premise");
                    }
                } else {
                    int responseCode = response.code();
                    if (responseCode == 401) {
                        showSessionExpiredDialog(MainActivity.this);
                    } else {
                        Toast.makeText(MainActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<QRDisplay>> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses only the first desk entry. A booking counts only when the decrypted fdate equals today
     * formatted with isoDateFormat (ignoring case); the strings must match exactly in format.
     * Every path that does not return early ends with hasDeskBooking set to false.
     */
    public final void loadDeskStatus() {
        progressBar.setVisibility(View.VISIBLE);
        WSICClient deskStatusService = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        EmpId empId = new EmpId();
        if (loginType.equals("AD")) {
            empId.set_emp_ad(adId);
        } else {
            empId.set_emp_ad(cipher.encrypt("null"));
            empId.set_phone(adId);
        }
        Call<List<DeskLocation>> call = deskStatusService.getDeskStatus(authToken8, empId, geoCode10);
        call.enqueue(new Callback<List<DeskLocation>>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(@NonNull Call<List<DeskLocation>> deskCall, @NonNull Response<List<DeskLocation>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<DeskLocation> deskStatusList = response.body();
                    if (deskStatusList != null && deskStatusList.size() != 0) {

                        DeskLocation deskStatus = deskStatusList.get(0);
                        deskLayout.setVisibility(View.VISIBLE);
                        if (deskStatus.get_fdate() != null) {
                            Date presentDate = Calendar.getInstance().getTime();
                            String presentDateStr = isoDateFormat.format(presentDate);
                            String serverDateStr = cipher.decrypt(deskStatus.get_fdate());
                            // A booking on another date clears the flag, hides the roster and
                            // cancel cards, and shows that entry's decrypted desk number in the
                            // no-visit text.
                            if ((presentDateStr.equalsIgnoreCase(serverDateStr)) == false) {
                                hasDeskBooking = false;
                                selfRosterNewLayout.setVisibility(View.GONE);
                                cancelRosterButton.setVisibility(View.GONE);
                                if (deskStatus.get_desk_no() != null) {

                                    noVisitText.setText(cipher.decrypt(deskStatus.get_desk_no()));
                                }

                            } else if (deskStatus.get_desk_no() != null) {
                                deskNoText.setText(cipher.decrypt(deskStatus.get_desk_no()));
                                deskLocationText.setText(cipher.decrypt(deskStatus.get_city_name()) +
                                        ", " +
                                        cipher.decrypt(deskStatus.get_floor_name()) + ", " +
                                        cipher.decrypt(deskStatus.get_wing_name()) + " \n"
                                        + cipher.decrypt(deskStatus.get_fdate())
                                );
                                deskLayout.setClickable(false);


                                hasDeskBooking = true;
                                // Facility booking is requested only once today's desk booking is
                                // confirmed, so the recreation card can switch to its cancel form.
                                loadFacilityBooking();
                                cancelRosterButton.setVisibility(View.VISIBLE);
                                selfRosterNewLayout.setVisibility(View.VISIBLE);
                                selfRosterButton.setVisibility(View.GONE);
                                noVisitText.setVisibility(View.GONE);
                                transportButton.setVisibility(View.VISIBLE);
                                selfDeclarationLayout.setVisibility(View.GONE);
                                selfRosterIcon.setImageResource(R.drawable.self_ros_complete);
                                selfRosterIcon.setPadding(0, 0, 0, 0);
                                // The stored locationDetails run wing, floor, city, the reverse of
                                // the on-screen order (city, floor, wing).
                                String locationDetails = cipher.decrypt(deskStatus.get_wing_name()) +
                                        ", " + cipher.decrypt(deskStatus.get_floor_name()) + ", "
                                        + cipher.decrypt(deskStatus.get_city_name());
                                prefsEditor = prefs.edit();
                                prefsEditor.putString("locationDetails", locationDetails);
                                prefsEditor.commit();

                                if (prefs.getString("QR_ValidTill", "") != null && !prefs.getString("QR_ValidTill", "").equals("")) {
                                    String validTillStr = prefs.getString("QR_ValidTill", "");
                                    try {
                                        Date validTillDate = shortDateTimeFormat.parse(validTillStr);

                                        // The server is asked again when the cached QR has expired
                                        // or is empty; otherwise the cached text, UID and date are
                                        // redrawn without a request.
                                        if (new Date().after(validTillDate) || prefs.getString("QR", "") == null ||
                                                prefs.getString("QR", "").equals("")) {
                                            loadQrCode();
                                        } else {
                                            String qrCode = prefs.getString("QR", "");
                                            String uid = prefs.getString("QR_UID", "");
                                            String qrDate = prefs.getString("QR_DATE", "");
                                            // The cached QR text is what a cancel sends back.
                                            qrEncryptId = qrCode;
                                            uidText.setText(uid);
                                            showQrCode(MainActivity.this, qrCode, qrDate);
                                            qrCodeContainer.setVisibility(View.VISIBLE);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    loadQrCode();
                                }
                                return;
                            }
                        }

                    }
                }
                // Reached for an unsuccessful response, an empty or null list, a null fdate, a
                // booking on another date, or today's booking without a desk number.
                hasDeskBooking = false;

            }

            @Override
            public void onFailure(@NonNull Call<List<DeskLocation>> deskCall, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                // A network failure also clears the booking state.
                hasDeskBooking = false;
            }
        });
    }

    /**
     * Today's recreation facility booking, when there is one, turns the recreation card into its cancel card.
     */
    public final void loadFacilityBooking() {
        // Uses a different base host from the other requests and shows no progress bar.
        WSICClient facilityService = ApiClientFactory.create(WSICClient.class, "https://apigw.example/Covid-19-PROD/");
        TransportInput input = new TransportInput();
        if (loginType.equals("AD")) {
            input.set_emp_ad(adId);
        } else {
            input.set_emp_ad(cipher.encrypt("null"));
            input.set_phone(adId);
        }
        facilityService.getFacilityBooking(authToken8, input).enqueue(new Callback<FacilityBooking>() {
            @Override
            public void onResponse(@NonNull Call<FacilityBooking> call, @NonNull Response<FacilityBooking> response) {
                FacilityBooking booking = response.body();
                // The booking counts only when the decrypted status code is "1"; any other reply,
                // or a failure, leaves hasRecreationBooking as it was, since nothing here sets it
                // to false.
                if (booking != null && booking.get_status_code() != null && cipher.decrypt(booking.get_status_code()).equals("1")) {
                    hasRecreationBooking = true;
                    recreationButton.setVisibility(View.GONE);
                    cancelFacilityButton.setVisibility(View.VISIBLE);
                    recreationTitle.setText(cipher.decrypt(booking.get_facility_name()));
                    recreationSubtitle.setText(cipher.decrypt(booking.get_msg()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<FacilityBooking> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Two chained calls: the employee id is exchanged for a transport encrypt id, and that id then
     * fetches the transport booking data from another base URL. TransportRosterCallback handles
     * the second reply.
     */
    public final void loadTransportEncryptId() {
        progressBar.setVisibility(View.VISIBLE);
        //API Service call
        WSICClient service = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");

        TransportEncryptIDInput encryptIDInput = new TransportEncryptIDInput();
        encryptIDInput.set_str(employeeId);

        //Create a instance of API
        Call<TransportEncryptID> call = service.getTransportEncryptID(authToken8, encryptIDInput, geoCode10);

        //Register the callback;
        call.enqueue(new Callback<TransportEncryptID>() {
            @Override
            public void onResponse(Call<TransportEncryptID> call, Response<TransportEncryptID> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    TransportEncryptID transportEncryptIDResponse = response.body();
                    if (transportEncryptIDResponse != null && transportEncryptIDResponse.get_encrypt_id() != null) {
                        // The id is kept exactly as returned, without decryption, and apply stores
                        // it asynchronously before the second call uses it.
                        transportEncryptId = transportEncryptIDResponse.get_encrypt_id();
                        prefsEditor = prefs.edit();
                        prefsEditor.putString("TransportEncryptID", transportEncryptId);
                        prefsEditor.apply();
                        // The progress bar is shown again for the second call. If the first
                        // response is unsuccessful or has no id, the bar stays hidden and no
                        // message appears.
                        progressBar.setVisibility(View.VISIBLE);
                        //API Service Call
                        WSICClient transportService = ApiClientFactory.create(WSICClient.class, "https://gateway.example/");

                        //Register the API Callback
                        transportService.getTransportBookingData(transportEncryptId)
                                .enqueue(new TransportRosterCallback(MainActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(Call<TransportEncryptID> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The log prints the count from before this refresh. The badge is hidden at zero and shown
     * otherwise; before onCreateOptionsMenu has created the badge only the count is updated.
     */
    public final void refreshNotificationBadge() {
        Log.d("NOTIFICATION", notificationCount + "");
        notificationCount = prefs.getInt("Count", 0);
        if (notificationBadge != null) {
            if (notificationCount == 0) {
                notificationBadge.setVisibility(View.GONE);
            } else {
                notificationBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    // Polls the logout status while the timer is running
    public class CheckEntryStatusTimerTask extends TimerTask {

        @Override
        public void run() {
            System.out.println("# CheckEntryStatusTimerTask ");
            getLogOutStatus();
        }
    }

    /**
     * Sends the stored adId with the auth token and geo code; InOutStatusCallback gets the
     * activity and acts on the returned status.
     */
    private void getLogOutStatus(){
        WSICClient logoutService = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        LogoutInput loginInput = new LogoutInput();
        loginInput.set_in_emp_ad(adId);
        logoutService.getLogoutStatus(authToken8,loginInput,geoCode10)
                .enqueue(new InOutStatusCallback(MainActivity.this));
    }

}
