/*
 * Signs an AD user in and loads their details. onCreate reads the Firebase token and geo code and
 * wires the sign-in button to signIn. signIn trades the entered id for an access token, then
 * requests the user details. The static helpers fetchAllDetails, pushFirebaseToken, sendGeoDetails
 * and showAccessDenied are the next steps; the callback classes call them with this activity. They
 * share state through its public fields and the static apiKey, which must already hold the
 * x-auth-token when they run.
 */
package com.wipro.bto.project;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AccessToken;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.FirebaseTokenUpdate;

import app.callbacks.ADIDLoginGeoCallback;
import app.callbacks.AdidLoginCallback;
import app.callbacks.BaseActivity;
import app.callbacks.AdidLoginDetailsCallback;
import app.callbacks.LogoutDialogListener;
import app.callbacks.UpdateLogCallback;
import app.crypto.AesCbcCipher;
import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AD (core employee) sign-in. It has no screen of its own beyond a progress bar: onCreate asks the
 * Microsoft sign-in for a token, then getUserDetails (AdidLoginCallback) → getGeoCodes
 * (GeoCodesCallback) → fetchAllDetails (AdidLoginDetailsCallback) → whitelist / band details, and ends
 * in MainActivity, GuidelinesActivity or the access-denied dialog. The fields are filled by those
 * callbacks; values from the server are kept encrypted unless a callback decrypts them.
 */
public class ADIDlogin extends BaseActivity {

    /** The x-auth-token from getUserDetails, saved as X_AUTH_TOKEN. */
    public static String apiKey;

    public ProgressBar progressBar;
    /** The FIREBASE_TOKEN prefs file (geography, secret key, Firebase token). */
    public SharedPreferences geoPrefs;
    public SharedPreferences.Editor prefsEditor;
    /** Encrypted geo code: the geoCode header of every call of this chain. */
    public String geoCode2;

    // Profile from getUserDetails, encrypted as received.
    public String employeeAdId, employeeName, accountName, pendingLabel, pendingQuery, pendingKey,
            pendingPath, pendingMode, pendingNote, pendingOwner;

    // Flags and values from getAllDetails (AdidLoginDetailsCallback names them).
    public String clientId, clientSecret, tenantId, scopeValue, authorizedMessage, paddingX, graphUrl,
            paddingY, paddingZ, pendingHeader, paddingB0, paddingC0, redirectUri, placeholderT;

    /** This device's Firebase token, plain. */
    public String firebaseKey;
    /** "Bearer <token>" from the Microsoft sign-in; saved as "accessToken" for the Graph calls. */
    public String accessToken;

    // Band details from the external HR API (LoginResponseCallback keeps the earlier value if
    // the answer can't be parsed, so these start empty).
    public String employeeBand = "", managerEmail = "", bandDetailsFlag;
    public String bandBaseUrl, bandEndpoint, bandAccessToken, bandEncryptionKey, bandSubscriptionKey,
            bandBasicAuth, bandAuth, bandInitVector;
    /**
     * Unlike the inherited cipher, this one takes a key and IV on each call.
     */
    public AesCbcCipher tokenHelper = new AesCbcCipher();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adidlogin);
        progressBar = findViewById(R.id.progressBar);
        geoPrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        // Empty when no token has been stored; pushFirebaseToken encrypts whatever this holds.
        firebaseKey = geoPrefs.getString("FirebaseToken", "");
        // The geography picked in MultiTenant (BaseActivity read it from the same file); before any
        // pick, the login screen's default geography, IND.
        geoCode2 = geoCode.trim().isEmpty() ? cipher.encrypt("IND") : geoCode;

        // The Microsoft sign-in page is outside the app: here the user gives the AD id on a plain
        // sign-in form, and the sign-in service exchanges it (as the authorization code) for a token.
        final EditText adIdField = findViewById(R.id.ed_adid);
        findViewById(R.id.btn_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap calls signIn with the trimmed text, so spaces around the id are
                // dropped.
                signIn(adIdField.getText().toString().trim());
            }
        });
    }

    /** Token for the AD id from the sign-in service, then getUserDetails → AdidLoginCallback. */
    public void signIn(String code) {
        progressBar.setVisibility(View.VISIBLE);
        // The tenant's client secret is the "secretKey" that getGeoLocList hands out
        // (LoginSecretKeyCallback, MultiTenant).
        WSICClient signIn = ApiClientFactory.create(WSICClient.class, "https://login.microsoftonline.com/");
        // The entered id is sent as the code, along with the fixed client id, the redirect address
        // and the stored secretKey.
        signIn.getAccesstoken("authorization_code", code, "YOUR_CLIENT_ID",
                "https://portal.example/info/callback/", geoPrefs.getString("secretKey", ""))
                .enqueue(new Callback<AccessToken>() {
                    @Override
                    public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                        AccessToken token = response.body();
                        // A non-2xx answer, an empty body or a missing token takes the failure
                        // path: onFailure with a null Throwable hides the bar and shows the
                        // failure toast.
                        if (response.isSuccessful() && token != null && token.getAccess_token() != null) {
                            // The prefix is added once here, and getUserDetails receives the value
                            // with it.
                            accessToken = "Bearer " + token.getAccess_token();
                            // A new client is built for this call, and ApiClientFactory.resolve
                            // may point its host at the backend.url property.
                            ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/")
                                    .getUserDetails(accessToken, geoCode2)
                                    .enqueue(new AdidLoginCallback(ADIDlogin.this));
                        } else {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<AccessToken> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ADIDlogin.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** getAllDetails for this AD user → AdidLoginDetailsCallback. */
    public static void fetchAllDetails(ADIDlogin login) {
        // The input pairs the encrypted AD id with the encrypted marker "AD" in the employee-name
        // slot; CreateMpinActivity sends "PH" there for phone users.
        login.progressBar.setVisibility(View.VISIBLE);
        AllDetailsInput input = new AllDetailsInput();
        input.setEmployeeAdId(login.employeeAdId);
        input.setEmployeeName(login.cipher.encrypt("AD"));
        // Relies on apiKey having been set by the getUserDetails step.
        ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/")
                .getAllDetails(apiKey, input, login.geoCode2)
                .enqueue(new AdidLoginDetailsCallback(login));
    }

    /** Sends this device's Firebase token for the AD user → UpdateLogCallback (logs only). */
    public static void pushFirebaseToken(ADIDlogin login) {
        FirebaseTokenUpdate input = new FirebaseTokenUpdate();
        input.set_emp_ad(login.employeeAdId);
        // Only the Firebase key is encrypted here; the AD id and geo code are already held in
        // encrypted form.
        input.set_firebase_key(login.cipher.encrypt(login.firebaseKey));
        input.set_country_code(login.geoCode2);
        ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/")
                .updateFirebaseToken(apiKey, input, login.geoCode2)
                .enqueue(new UpdateLogCallback(login));
    }

    /** Records this geography for the AD user → ADIDLoginGeoCallback (then fetchAllDetails again). */
    public static void sendGeoDetails(ADIDlogin login) {
        login.progressBar.setVisibility(View.VISIBLE);
        AllDetailsInput input = new AllDetailsInput();
        // The encrypted AD id is sent in the ad_phone slot of the input.
        input.set_ad_phone(login.employeeAdId);
        input.set_geo_code(login.geoCode2);
        ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/")
                .postGeoDetails(apiKey, input, login.geoCode2)
                .enqueue(new ADIDLoginGeoCallback(login));
    }

    /** The message with one OK, which logs out (LogoutDialogListener). */
    public static void showAccessDenied(ADIDlogin login, String message) {
        login.progressBar.setVisibility(View.GONE);
        // The bar is hidden first, but no dialog is shown once the activity is finishing, since
        // showing a dialog on a finishing activity can throw a window error.
        if (login.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(login)
                .setTitle(R.string.alert)
                .setMessage(message)
                .setPositiveButton("OK", new LogoutDialogListener(login))
                .create();
        // Neither Back nor an outside tap closes the dialog, so OK and its logout is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
