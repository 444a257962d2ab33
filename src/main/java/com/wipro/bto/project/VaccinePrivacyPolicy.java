/*
 * Fetches the vaccination privacy policy as a question from the server and, once the user accepts,
 * fetches the signed-in employee's details. The policy request goes to VaccinePolicyCallback. The
 * accept request goes to VaccinePrivacyPolicyCallback, which gets this activity and reads
 * policyFlag to choose the next screen. Both requests use the token and geo code read in onCreate,
 * so those are set before the button listener or either callback can run.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.VaccinePolicyCallback;
import app.callbacks.VaccinePrivacyPolicyCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.QuestionsInput;

/**
 * Shows the vaccination privacy policy served as the first question's HTML. Accept fetches the
 * employee details, then VaccinePrivacyPolicyCallback opens the self form (policyFlag "0") or the
 * family list.
 */
public class VaccinePrivacyPolicy extends BaseActivity {

    public ProgressBar progressBar;
    public WebView privacyWebView;
    public LinearLayout privacyPolicyLayout;
    public Button acceptButton;
    /** "0" the first time (no "vaccineDataFlag" stored yet): the self form; then "1": the family list. */
    public String policyFlag = "0";
    public SharedPreferences.Editor prefsEditor;

    public String userId, adId, loginType, authToken26;
    public SharedPreferences firebasePrefs;
    public String geoCode26 = " ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_privacy_policy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }

        progressBar = findViewById(R.id.ProgressBar);
        privacyWebView = findViewById(R.id.privacyWebView);
        privacyPolicyLayout = findViewById(R.id.privacyPolicyLayout);
        acceptButton = findViewById(R.id.bt_Accept);

        userId = prefs.getString("UserID", "");
        adId = prefs.getString("ADID", "");
        loginType = prefs.getString("LoginType", "");
        authToken26 = prefs.getString("X_AUTH_TOKEN", "");
        // Only the presence of the key matters, not its value: any stored value, even an empty
        // one, gives "1".
        policyFlag = prefs.contains("vaccineDataFlag") ? "1" : "0";
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        geoCode26 = firebasePrefs.getString("GEO_CODE", "");

        acceptButton.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            AllDetailsInput request = new AllDetailsInput();
            // The ADID is sent as stored, without encrypting it here.
            request.setEmployeeAdId(adId);
            // Any login type other than exactly "AD" is sent as "PH", encrypted, in the employee
            // name field; this check is case-sensitive and also covers an empty value.
            request.setEmployeeName(loginType.equals("AD") ? cipher.encrypt("AD") : cipher.encrypt("PH"));
            WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            wsicClient.getAllDetails(authToken26, request, geoCode26).enqueue(new VaccinePrivacyPolicyCallback(this));
        });

        // The policy loads as soon as the screen opens; the accept button does not wait for it.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        QuestionsInput questionsInput = new QuestionsInput();
        // The policy is looked up by this fixed question id, encrypted like the other request
        // values.
        questionsInput.set_question_id(cipher.encrypt("Vaccine Privacy Policy"));
        questionsInput.set_user_id(userId);
        wsicClient.getQuestionsModel(authToken26, questionsInput, geoCode26).enqueue(new VaccinePolicyCallback(this));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        // Back always opens MainActivity, and finishAffinity removes this screen and those below
        // it from the task.
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Routes the home arrow through the same navigation as back.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
