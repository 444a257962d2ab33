/*
 * Creates the user's MPIN. onCreate takes the phone, phone code and geo code either from the
 * intent extra or from prefs. The create button checks the entry locally before posting it
 * encrypted to createMpin. A "successful" answer marks the user as logged in and starts the
 * geo-code request whose callback leads to fetchAllDetails. updateFirebaseToken and
 * showAccessDenied are further steps the callback classes call with this activity, sharing its
 * public fields and the static authToken3.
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
import app.callbacks.CreateMpinCallback;
import app.callbacks.CreateMpinErrorDismissListener;
import app.callbacks.CreateMpinGeoCodesCallback;
import app.callbacks.LoginRedirectListener;
import app.callbacks.MpinDetailsCallback;
import app.network.ApiClientFactory;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.APIResponse;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.FirebaseTokenUpdate;
import com.wipro.bto.project.models.Mpin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new 4-digit MPIN for the phone in prefs "Mobile", then loads the employee details
 * (getGeoCodes -> CreateMpinGeoCodesCallback -> fetchAllDetails -> MpinDetailsCallback).
 * Reached from LoginActivity after a phone login with mpin_flag "1" (prefs "Mobile" and
 * "Phone Code" encrypted) or from "Forgot MPIN" (intent extra "Mobile"; prefs values plain).
 */
public class CreateMpinActivity extends BaseActivity {
    /**
     * Every request of this screen goes to this base, after passing through
     * ApiClientFactory.resolve.
     */
    private static final String BASE_URL = "https://apigateway.example/Covid-19-PROD/";

    public ProgressBar progressBar;
    public SharedPreferences geoPrefs;
    public SharedPreferences.Editor prefsEditor;
    /** Encrypted geo code, sent as the geoCode header. */
    public String geoCode4;
    /** x-auth-token from the phone login. */
    public static String authToken3;
    /** Encrypted phone number. */
    public String adPhone;
    public String firebaseToken;
    public String authorizedFlag, selfAssessmentFlag, deskBookedFlag, transportBookingFlag, authorizedMessage,
            employeeRecordId, vaccinatedFlag, whitelistFlag, tempFlag, countryCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mpin);
        progressBar = findViewById(R.id.progressBar);
        final EditText mpinField = findViewById(R.id.et_mpin);
        final EditText confirmField = findViewById(R.id.et_confirm_mpin);
        Button createButton = findViewById(R.id.btn_create_mpin);

        geoPrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        firebaseToken = geoPrefs.getString("FirebaseToken", "");
        // Read once in onCreate, and every static helper sends this value, so a token stored after
        // this point is not picked up.
        authToken3 = prefs.getString("X_AUTH_TOKEN", "");

        // Forgot-MPIN stores the phone and its code in plain form; the phone login stores them encrypted.
        String plainMobile = getIntent().getStringExtra("Mobile");
        final String phoneCode;
        // Example: the extra "5550100" with a stored code of "+63" encrypts both and, if no
        // GEO_CODE is stored, uses an encrypted "PHP". Any other code, or the "+91" default, gives
        // "IND".
        if (plainMobile != null) {
            adPhone = cipher.encrypt(plainMobile);
            String plainCode = prefs.getString("Phone Code", "+91");
            phoneCode = cipher.encrypt(plainCode);
            // No geography stored yet (no earlier login): take it from the phone code, as LoginActivity does.
            geoCode4 = geoPrefs.getString("GEO_CODE", "");
            if (geoCode4.isEmpty()) {
                geoCode4 = cipher.encrypt("+63".equals(plainCode) ? "PHP" : "IND");
            }
        } else {
            // Without the extra, the prefs values are used as stored (already encrypted), and
            // geoCode4 stays empty when GEO_CODE is missing.
            adPhone = prefs.getString("Mobile", "");
            phoneCode = prefs.getString("Phone Code", "");
            geoCode4 = geoPrefs.getString("GEO_CODE", "");
        }

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mpin = mpinField.getText().toString();
                // Requires exactly four digits 0-9; for example "123" or "12a4" shows the
                // four-digit toast and nothing is sent.
                if (!mpin.matches("\\d{4}")) {
                    Toast.makeText(CreateMpinActivity.this, R.string.mpin_four_digits, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A mismatch clears only the confirmation field and keeps the first entry.
                if (!mpin.equals(confirmField.getText().toString())) {
                    Toast.makeText(CreateMpinActivity.this, R.string.mpin_mismatch, Toast.LENGTH_SHORT).show();
                    confirmField.setText("");
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                Mpin input = new Mpin();
                // Only the MPIN is encrypted here, since the phone and code are already encrypted;
                // the phone also fills the emp_ad slot.
                input.setMpin(cipher.encrypt(mpin));
                input.setPhone(adPhone);
                input.setCountry_code(phoneCode);
                input.set_emp_ad(adPhone);
                ApiClientFactory.create(WSICClient.class, BASE_URL).createMpin(authToken3, input, geoCode4)
                        .enqueue(new Callback<APIResponse>() {
                            @Override
                            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                                progressBar.setVisibility(View.GONE);
                                APIResponse body = response.body();
                                // A non-2xx answer, an empty body or a missing message is treated
                                // like a network failure: both fields are cleared and the error
                                // dialog is shown.
                                if (!response.isSuccessful() || body == null || body.getMessage() == null) {
                                    showError();
                                } else if ("successful".equalsIgnoreCase(cipher.decrypt(body.getMessage()))) {
                                    // Reached only when the decrypted message matches
                                    // "successful", ignoring case.
                                    prefsEditor = prefs.edit();
                                    // commit writes Logged synchronously, before the next request
                                    // starts.
                                    prefsEditor.putBoolean("Logged", true);
                                    prefsEditor.commit();
                                    // The bar is shown again right after being hidden, because the
                                    // chain continues with the geo-code request.
                                    progressBar.setVisibility(View.VISIBLE);
                                    ApiClientFactory.create(WSICClient.class, BASE_URL).getGeoCodes(" ")
                                            .enqueue(new CreateMpinGeoCodesCallback(CreateMpinActivity.this));
                                } else {
                                    // Any other decrypted message is shown as a toast, and both
                                    // fields keep their text.
                                    Toast.makeText(CreateMpinActivity.this, cipher.decrypt(body.getMessage()), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<APIResponse> call, Throwable t) {
                                progressBar.setVisibility(View.GONE);
                                showError();
                            }

                            // Clears both fields so the user starts over, then shows the dialog
                            // whose OK goes to CreateMpinErrorDismissListener.
                            private void showError() {
                                mpinField.setText("");
                                confirmField.setText("");
                                new AlertDialog.Builder(CreateMpinActivity.this).setTitle(R.string.mpin_error_title)
                                        .setMessage(R.string.failureResponse)
                                        .setPositiveButton("OK", new CreateMpinErrorDismissListener(CreateMpinActivity.this))
                                        .create().show();
                            }
                        });
            }
        });
    }

    /** getAllDetails (POST user/funEmployeeDetails) for this phone; the answer goes to MpinDetailsCallback. */
    public static void fetchAllDetails(CreateMpinActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        AllDetailsInput input = new AllDetailsInput();
        input.setEmployeeAdId(activity.adPhone);
        // The encrypted marker "PH" in the name slot goes with the phone number in the id slot;
        // ADIDlogin sends "AD" there.
        input.setEmployeeName(activity.cipher.encrypt("PH"));
        ApiClientFactory.create(WSICClient.class, BASE_URL).getAllDetails(authToken3, input, activity.geoCode4)
                .enqueue(new MpinDetailsCallback(activity));
    }

    /** Sends this device's Firebase token (POST user/updateFirebaseKeyAd); the result is only logged. */
    public static void updateFirebaseToken(CreateMpinActivity activity) {
        FirebaseTokenUpdate input = new FirebaseTokenUpdate();
        input.set_country_code(activity.geoCode4);
        // The encrypted phone is sent as both emp_ad and phone; only the Firebase token is
        // encrypted here.
        input.set_emp_ad(activity.adPhone);
        input.set_phone(activity.adPhone);
        input.set_firebase_key(activity.cipher.encrypt(activity.firebaseToken));
        ApiClientFactory.create(WSICClient.class, BASE_URL).updateFirebaseToken(authToken3, input, activity.geoCode4)
                .enqueue(new CreateMpinCallback(activity));
    }

    /** Access denied: OK goes back to the login screen. */
    public static void showAccessDenied(CreateMpinActivity activity, String message) {
        // Unlike ADIDlogin's dialog, Back can still dismiss this one; only outside taps are
        // blocked.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.mpin_access_denied).setMessage(message)
                .setPositiveButton("OK", new LoginRedirectListener(activity)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
