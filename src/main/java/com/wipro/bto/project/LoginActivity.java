/*
 * Runs the phone-number sign-in screen. A country spinner picks "+91" or "+63" and sets the
 * geography code, and two tappable panels switch between the AD button and the phone form. The
 * login button checks for a ten-digit number and posts it encrypted. On a SUCCESS status, the
 * reply's profile fields, token and geography go into two preference stores, and the MPIN flag
 * decides whether MPIN creation or verification opens next. onCreate starts a geography-code
 * request and each onResume starts a version request, both handed to callbacks that receive this
 * activity; showUpdateDialog builds the update prompt for a given instance.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.FinishOnDismissListener;
import app.callbacks.LoginDialogDismissListener;
import app.callbacks.LoginSecretKeyCallback;
import app.callbacks.VersionCheckCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.LoginOutput;
import com.wipro.bto.project.models.PhoneNumber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public EditText phoneEditText;
    /**
     * Static, so the last token received outlives this activity instance and is what gets stored
     * when a later reply carries none.
     */
    public static String authToken;
    /**
     * Profile values are kept exactly as the server sent them, still encrypted; only MpinFlag is
     * decrypted, because it is compared in plain text.
     */
    public String MpinFlag, employeeName,  email, gender, city, state, country;
    /**
     * Stays a single space until the spinner listener maps a selection; it is encrypted both for
     * the login request and for storage.
     */
    public String geoCode = " ";
    public String defaultFalse = "false";
    public String defaultZero = "0";
    public Spinner countrySpinner;
    public String[] countryCodes;
    public String phoneNumber, phoneCode;
    public TextView countryCodeView;
    public Button adidLoginButton;
    public Button loginButton;
    public LinearLayout coreLayout, nonCoreLayout, adidCheckbox, nonCoreCheckbox, phoneLayout;
    public ImageView coreCheckIcon, nonCoreCheckIcon;
    public Boolean checkboxVisiblity = false;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Separate "FIREBASE_TOKEN" store; MultiTenant reads its edCountry entry to tell whether a
     * geography was already chosen.
     */
    public SharedPreferences tokenPref;
    public ProgressBar progressBar;
    /** Set by VersionCheckCallback from the server's ANDROID version entry. */
    public Boolean androidVersionFound = false;
    public String latestVersion, forceUpdate;

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {

        super.onCreate(savedInstance);
        // The layout must be set before any findViewById call below, or they all return null.
        setContentView(R.layout.activity_login);

        phoneEditText = findViewById(R.id.phone_editText);

        TextView registerTextView = (TextView) findViewById(R.id.tv_click_register);
        registerTextView.setOnClickListener(this);

        TextView mpinForgotTextView = findViewById(R.id.tv_forgot_mpin);
        mpinForgotTextView.setOnClickListener(this);

        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        progressBar = findViewById(R.id.progress_login);

        adidLoginButton = findViewById(R.id.btn_loginWithADID);

        coreLayout = findViewById(R.id.ll_core);
        nonCoreLayout = findViewById(R.id.ll_noncore);
        adidCheckbox = findViewById(R.id.cb_ADID);
        nonCoreCheckbox = findViewById(R.id.cb_NonCore);
        phoneLayout = findViewById(R.id.ll_phone);

        coreCheckIcon = findViewById(R.id.img_core);
        nonCoreCheckIcon = findViewById(R.id.img_noncore);

        countryCodes = new String[0];

        tokenPref = getSharedPreferences("FIREBASE_TOKEN",Context.MODE_PRIVATE);

        // Entry order is the spinner order, and only these two strings map to a geography code in
        // the listener below.
        countryCodes = new String[]{"+91", "+63"};
        countrySpinner = findViewById(R.id.country_spinner);
        final ArrayAdapter<String> adapter=   new ArrayAdapter<>(LoginActivity.this, R.layout.spinner_item_flag, countryCodes);
        countrySpinner.setAdapter(adapter);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int Position, long id) {
                // The flag is drawn on the selected row's own view, so the text view is looked up
                // from the passed view on every selection.
                countryCodeView = view.findViewById(R.id.tv_country_code);
                if (countrySpinner.getSelectedItem().equals("+91")) {
                    countryCodeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag_india, 0, 0, 0);
                    countryCodeView.setCompoundDrawablePadding(1);
                    geoCode =  "IND";
                } else if (countrySpinner.getSelectedItem().equals("+63")) {
                    countryCodeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag_philippines, 0, 0, 0);
                    countryCodeView.setCompoundDrawablePadding(1);
                    geoCode =  "PHP";
                } else {
                    return;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        adidLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent adidIntent = new Intent(LoginActivity.this, ADIDlogin.class);
                startActivity(adidIntent);

                // Records that the AD path was taken; commit writes synchronously.
                prefsEditor = prefs.edit();
                prefsEditor.putString("LoginType", "AD");
                prefsEditor.commit();
            }
        });

        TextView changeGeocode = findViewById(R.id.tv_changeGeo);
        changeGeocode.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent geocodeIntent = new Intent(LoginActivity.this, MultiTenant.class);
                // The login screen stays open: picking the same geography returns to it, and a
                // new one goes on to ADIDlogin or LogOut, which clear the task.
                startActivity(geocodeIntent);
            }
        });

        adidCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the AD panel hides the phone form and login button, shows the AD button
                // and gives the AD panel the highlighted background.
                coreCheckIcon.setImageResource(R.drawable.ic_checkbox_checked);
                nonCoreCheckIcon.setImageResource(R.drawable.ic_checkbox_unchecked);
                loginButton.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                nonCoreLayout.setBackground(getResources().getDrawable(R.drawable.button_background_grey));
                adidLoginButton.setVisibility(View.VISIBLE);
                coreLayout.setBackground(getResources().getDrawable(R.drawable.decline_btn_bg));

            }
        }) ;

        nonCoreCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the AD panel handler: shows the phone form and login button, hides the
                // AD button and highlights this panel.
                nonCoreCheckIcon.setImageResource(R.drawable.ic_checkbox_checked);
                coreCheckIcon.setImageResource(R.drawable.ic_checkbox_unchecked);
                adidLoginButton.setVisibility(View.GONE);
                coreLayout.setBackground(getResources().getDrawable(R.drawable.button_background_grey));
                loginButton.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                nonCoreLayout.setBackground(getResources().getDrawable(R.drawable.decline_btn_bg));

            }
        }) ;

        // The spinner is shown while the callback, which receives this activity, is pending.
        progressBar.setVisibility(View.VISIBLE);

        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        // The argument is a single space, not an empty string.
        wsicClient.getGeoCodes( " " ).enqueue( new LoginSecretKeyCallback(this));
    }


    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs after onCreate and on every return to this screen, e.g. back from
        // MultiTenant, so the version check repeats each time.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        wsicClient.getVersion().enqueue( new VersionCheckCallback(this));

    }


    @Override
    public void onClick(View v) {

        // Three independent id checks; a click matches at most one of them.
        if (v.getId() == R.id.btn_login) {

            // The code is the spinner text itself, "+91" or "+63".
            phoneCode = countrySpinner.getSelectedItem().toString();
            phoneNumber = phoneEditText.getText().toString();
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneCode))  {
                Toast.makeText(LoginActivity.this, "Please provide your phone number", Toast.LENGTH_SHORT).show();
                return;
            }

            // Exactly ten digits pass: "9876543210" is accepted, while "98765 43210" or
            // "+919876543210" is rejected.
            boolean validPhone = phoneNumber.matches("\\d{10}");
            if ((phoneNumber.length() != 10 || !validPhone)) {
                Toast.makeText(this, "Please provide valid mobile number", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both response paths hide the spinner again before doing anything else.
            progressBar.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
            // Request values are sent in encrypted form
            PhoneNumber phone = new PhoneNumber();
            phone.setPhone(cipher.encrypt(phoneNumber));
            phone.setPhone_code( cipher.encrypt(phoneCode));
            // The geography goes as its own encrypted argument next to the phone body.
            Call<LoginOutput> loginCall = wsicClient.login(phone, cipher.encrypt(geoCode) );
            loginCall.enqueue(new Callback<LoginOutput>() {
                @Override
                public void onResponse(Call<LoginOutput> call, Response<LoginOutput> response) {
                    progressBar.setVisibility(View.GONE);
                    // A non-2xx reply only shows the failure toast.
                    if (response.isSuccessful()) {
                        final LoginOutput loginOutput = response.body();
                        // A missing body or status ends here silently, with the spinner already
                        // hidden.
                        if( loginOutput == null || loginOutput.getStatus() == null){
                            return;
                        }
                        // The status is decrypted first and compared ignoring case, so "success"
                        // matches too.
                        if (cipher.decrypt(loginOutput.getStatus()).equalsIgnoreCase("SUCCESS")) {

                            // Each missing profile field is replaced by an encrypted "NA", so
                            // every stored profile value is in encrypted form.
                            if (loginOutput.getEmail() != null) {
                                email = loginOutput.getEmail();
                            } else {
                                email = cipher.encrypt("NA");
                            }

                            if (loginOutput.getName() != null) {
                                employeeName = loginOutput.getName();
                            } else {
                                employeeName = cipher.encrypt("NA");
                            }

                            if (loginOutput.getSex() != null) {
                                gender = loginOutput.getSex();
                            } else {
                                gender = cipher.encrypt("NA");
                            }

                            if (loginOutput.getCity() != null) {
                                city = loginOutput.getCity();
                            } else {
                                city = cipher.encrypt("NA");
                            }

                            if (loginOutput.getState() != null) {
                                state = loginOutput.getState();
                            } else {
                                state = cipher.encrypt("NA");
                            }

                            if (loginOutput.getCountry() != null) {
                                country = loginOutput.getCountry();
                            } else {
                                country = cipher.encrypt("NA");
                            }

                            // A missing flag becomes "1", which sends the user to MPIN creation at
                            // the branch below.
                            if (loginOutput.getMpin_flag() != null) {
                                MpinFlag = cipher.decrypt( loginOutput.getMpin_flag() );
                            } else {
                                MpinFlag = "1";
                            }

                            // With no token in the reply, the static field keeps its earlier value
                            // (null on a first login), and that value is stored.
                            if( loginOutput.getX_auth_token() != null){
                                authToken = loginOutput.getX_auth_token();
                            }

                            // The phone number is stored encrypted under three keys, and LoginType
                            // "PH" marks the phone path.
                            prefsEditor = prefs.edit();
                            prefsEditor.putString("X_AUTH_TOKEN", authToken);
                            prefsEditor.putString("Phone Code", cipher.encrypt(phoneCode));
                            prefsEditor.putString( "Employee Name", employeeName);
                            prefsEditor.putString("Gender", gender);
                            prefsEditor.putString("Email", email);
                            prefsEditor.putString("Phone Number", cipher.encrypt(phoneNumber));
                            prefsEditor.putString("Mobile", cipher.encrypt(phoneNumber));
                            prefsEditor.putString("City", city);
                            prefsEditor.putString("State", state);
                            prefsEditor.putString("Country", country);
                            prefsEditor.putString("LoginType", "PH");
                            prefsEditor.putString("ADID", cipher.encrypt(phoneNumber));
                            prefsEditor.putString("GEO_CODE", cipher.encrypt(geoCode));
                            prefsEditor.commit();

                            // edCountry holds the plain geography code, because MultiTenant
                            // compares it against a decrypted tenant code.
                            SharedPreferences.Editor tokenPrefsEditor = tokenPref.edit();
                            tokenPrefsEditor.putString("GEO_CODE", cipher.encrypt(geoCode));
                            tokenPrefsEditor.putString("edCountry", geoCode);
                            tokenPrefsEditor.putString("selectGEO" , "true");
                            tokenPrefsEditor.commit();

                            // MPIN flag "1" means no MPIN has been set yet
                            Intent intent;
                            // Any other flag value, e.g. "0", opens MPIN verification.
                            if (MpinFlag.equalsIgnoreCase("1")) {
                                intent = new Intent(LoginActivity.this, CreateMpinActivity.class);
                            } else {
                                intent = new Intent(LoginActivity.this, VerifyMpinActivity.class);
                            }
                            startActivity(intent);
                        } else {
                            // A decrypted status other than SUCCESS shows the not-registered
                            // dialog, whose OK button goes to LoginDialogDismissListener.
                            final String message = getString(R.string.notregistered);
                            AlertDialog dialog = new AlertDialog.Builder(LoginActivity.this).setMessage(message).setTitle("Failure")
                                    .setPositiveButton("OK", new LoginDialogDismissListener(LoginActivity.this)).create();
                            dialog.show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<LoginOutput> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (v.getId() == R.id.tv_click_register)

        {
            // Go to Register Screen By click on 'click here register'  text view

            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        }

        // Only emptiness is checked here; the raw number and code are stored unencrypted under the
        // same Mobile and Phone Code keys a phone login writes encrypted, overwriting those
        // values.
        if (v.getId() == R.id.tv_forgot_mpin) {

            phoneNumber = phoneEditText.getText().toString();
            phoneCode = countrySpinner.getSelectedItem().toString();

            if ( phoneNumber.isEmpty()) {
                Toast.makeText(this, R.string.mobilenumber, Toast.LENGTH_SHORT).show();
            } else {
                prefsEditor = prefs.edit();
                prefsEditor.putString( "Mobile" ,phoneNumber);
                prefsEditor.putString( "Phone Code" ,phoneCode);
                prefsEditor.commit();
                Intent callMpinActivity = new Intent(LoginActivity.this, CreateMpinActivity.class);
                // The number is also passed as an intent extra, besides the stored copy.
                callMpinActivity.putExtra("Mobile", phoneNumber);
                startActivity(callMpinActivity);
            }
        }

    }

    /**
     * Static and given the activity explicitly, so code holding only a LoginActivity reference can
     * show the prompt; the Ok button goes to FinishOnDismissListener with the same forced flag.
     */
    public static void showUpdateDialog(LoginActivity loginActivity, String message, Boolean forcedUpdate ){
        Dialog dialog = new AlertDialog.Builder(loginActivity)
                .setTitle( "Update" )
                .setMessage( message )
                .setPositiveButton("Ok", new FinishOnDismissListener( loginActivity, forcedUpdate ))
                .create();
        // Outside taps never close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // Back closes it only when forcedUpdate is not TRUE; a null flag counts as not forced, so
        // the dialog stays cancelable.
        dialog.setCancelable(!Boolean.TRUE.equals(forcedUpdate));
        dialog.show();
    }
}
