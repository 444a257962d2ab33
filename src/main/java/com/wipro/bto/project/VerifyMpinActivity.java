/*
 * Collects a four-digit MPIN from four separate fields, encrypts it and confirms it against the
 * phone stored at login. After the confirm call, callbacks get this activity and read its public
 * fields. loadUserDetails fetches the account details and registerFirebaseToken sends the device's
 * push token. The two dialog helpers end the flow with an access-denied logout or a plain error.
 * authToken is static, so every instance shares it and it keeps the last value read in onCreate.
 * Every request also sends geoCode30 as the geo header.
 */
package com.wipro.bto.project;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.callbacks.BaseActivity;
import app.callbacks.VerifyMpinErrorDismissListener;
import app.callbacks.LogoutClickListener;
import app.callbacks.VerifyMpinFirebaseTokenCallback;
import app.callbacks.VerifyMpinApiCallback;
import app.callbacks.VerifyMpinResponseCallback;
import app.network.ApiClientFactory;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.ConfirmMpinInput;
import com.wipro.bto.project.models.FirebaseTokenUpdate;

/**
 * Asks for the 4-digit MPIN of the phone that just logged in (prefs "Mobile", encrypted) and confirms
 * it (confirmLogin -> VerifyMpinApiCallback -> getGeoCodes -> GeoCodeCallback -> loadUserDetails ->
 * VerifyMpinResponseCallback).
 */
public class VerifyMpinActivity extends BaseActivity {
    /**
     * Every request in this class goes to this base address, each through a newly created client.
     */
    private static final String BASE_URL = "https://api-gateway.example/Covid-19-PROD/";

    public ProgressBar progressBar;
    public SharedPreferences geoPrefs;
    public SharedPreferences.Editor prefsEditor;
    /** Encrypted geo code, sent as the geoCode header. */
    public String geoCode30;
    /** x-auth-token from the phone login. */
    public static String authToken;
    /** Encrypted phone number. */
    public String mobile;
    public String firebaseToken;
    /**
     * Read in order from 1 to 4 to form the MPIN.
     */
    public EditText pinDigit1, pinDigit2, pinDigit3, pinDigit4;
    // Set by VerifyMpinResponseCallback: authorized flag, self-assessment flag, desk flag, transport flag,
    // message, record id, vaccinated flag, whitelist flag, temp flag, country code.
    public String adId, loginType, unusedCode, unusedText, tempName, tempValue, placeholderA, placeholderB,
            emptyValue, blankValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mpin);
        progressBar = findViewById(R.id.progressBar);
        pinDigit1 = findViewById(R.id.pinDigit1);
        pinDigit2 = findViewById(R.id.pinDigit2);
        pinDigit3 = findViewById(R.id.pinDigit3);
        pinDigit4 = findViewById(R.id.pinDigit4);
        Button submit = findViewById(R.id.btn_verify_mpin);

        // The geo code and the Firebase token come from their own preferences file; the token and
        // phone come from the inherited prefs.
        geoPrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        geoCode30 = geoPrefs.getString("GEO_CODE", "");
        firebaseToken = geoPrefs.getString("FirebaseToken", "");
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        // Read once here and already in encrypted form, so it is sent without going through the
        // cipher again.
        mobile = prefs.getString("Mobile", "");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joined in field order; for example 1, 2, empty, 4 gives "124", which the check
                // below rejects.
                String mpin = pinDigit1.getText().toString() + pinDigit2.getText() + pinDigit3.getText() + pinDigit4.getText();
                // Requires exactly four ASCII digits; letters, spaces or a short PIN stop here
                // with a toast and no request.
                if (!mpin.matches("\\d{4}")) {
                    Toast.makeText(VerifyMpinActivity.this, R.string.mpin_four_digits, Toast.LENGTH_SHORT).show();
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                ConfirmMpinInput input = new ConfirmMpinInput();
                input.setMpin(cipher.encrypt(mpin));
                // Only the MPIN is encrypted here; the phone goes as stored.
                input.setPhone(mobile);
                ApiClientFactory.create(WSICClient.class, BASE_URL).confirmLogin(authToken, input, geoCode30)
                        .enqueue(new VerifyMpinApiCallback(VerifyMpinActivity.this));
            }
        });
    }

    /** Sends this device's Firebase token (POST user/updateFirebaseKeyAd); the result is only logged. */
    public void registerFirebaseToken(VerifyMpinActivity activity) {
        // Every value is read from the passed activity rather than from this instance, so the
        // caller decides whose values are sent.
        FirebaseTokenUpdate input = new FirebaseTokenUpdate();
        input.set_country_code(activity.geoCode30);
        // The encrypted phone fills both the employee field and the phone field.
        input.set_emp_ad(activity.mobile);
        input.set_phone(activity.mobile);
        // Only the Firebase token is encrypted here; the geo code and phone are already in
        // encrypted form.
        input.set_firebase_key(activity.cipher.encrypt(activity.firebaseToken));
        ApiClientFactory.create(WSICClient.class, BASE_URL).updateFirebaseToken(authToken, input, activity.geoCode30)
                .enqueue(new VerifyMpinFirebaseTokenCallback(activity));
    }

    /** getAllDetails (POST user/funEmployeeDetails) for this phone; the answer goes to VerifyMpinResponseCallback. */
    public static void loadUserDetails(VerifyMpinActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        AllDetailsInput input = new AllDetailsInput();
        // For a phone login the encrypted phone goes in the ADID field and "PH", encrypted, in the
        // name field, matching the phone branch in VaccinePrivacyPolicy.
        input.setEmployeeAdId(activity.mobile);
        input.setEmployeeName(activity.cipher.encrypt("PH"));
        ApiClientFactory.create(WSICClient.class, BASE_URL).getAllDetails(authToken, input, activity.geoCode30)
                .enqueue(new VerifyMpinResponseCallback(activity));
    }

    /** Access denied: OK goes back to the login screen and forgets the chosen geography. */
    public static void showAccessDeniedDialog(VerifyMpinActivity activity, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.mpin_access_denied).setMessage(message)
                .setPositiveButton("OK", new LogoutClickListener(activity)).create();
        // Touches outside do not close it; the dialog stays cancelable, so the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** No usable answer from confirmLogin: OK only closes the dialog. */
    public static void showErrorDialog(VerifyMpinActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.mpin_error_title)
                .setMessage(R.string.failureResponse)
                .setPositiveButton("OK", new VerifyMpinErrorDismissListener(activity)).create();
        // Same dismissal rule as the access-denied dialog: outside touches are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
