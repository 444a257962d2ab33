/*
 * Shows the consent screen for terms and privacy before the main app. onCreate reads ids and the
 * token from preferences and uses the stored country code to choose which permission rows appear.
 * Tapping the privacy text opens a non-cancelable dialog with a WebView, requests the policy
 * content through getQuestionsModel for TermsQuestionCallback, and wires the accept button to
 * AcceptTermsClickListener. The checkbox only recolours the agree button; agreeing with consent
 * submits the user's response and at once opens MainActivity in a cleared task.
 */
package com.wipro.bto.project;

import app.util.StringUtils;
import app.network.ApiClientFactory;
import app.callbacks.AcceptTermsClickListener;
import app.callbacks.BaseActivity;
import app.callbacks.TermsQuestionCallback;
import app.callbacks.TermsSubmitCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.QuestionsInput;
import com.wipro.bto.project.models.SelfDeclarationSubmitNew;

public class TermsOfServiceAndPrivacyActivity extends BaseActivity {

    public TextView privacyPolicyText;
    public CheckBox consentCheckBox;
    public Button agreeButton;
    public Dialog dialog;
    public Button acceptButton;
    public String adId, authToken, userId;
    public SharedPreferences firebasePrefs;
    public LinearLayout bluetoothLayout, deviceLocationLayout;
    public TextView permissionText,deviceLocationText,bluetoothText;
    public ProgressBar webProgress;
    public WebView tandcWebView;
    /**
     * The single-space default is replaced in onCreate by GEO_CODE, or "" if that key is missing.
     */
    public String geoCode = " ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service_privacy);
        MyApplication.instance.currentActivity = this;
        agreeButton = findViewById(R.id.iagree_button);
        privacyPolicyText = findViewById(R.id.tv_PrivacyPolicy);
        consentCheckBox = findViewById(R.id.chk_IProvideMyConsent);

        // One Dialog is reused; each tap on the privacy text sets its content view again, so the
        // fields below refer to the newest views.
        dialog = new Dialog(this);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        deviceLocationText = (TextView) findViewById(R.id.tv_DeviceLocation);
        bluetoothText = (TextView) findViewById(R.id.tv_bluetooth);
        bluetoothLayout = (LinearLayout) findViewById(R.id.ll_Bluetooth);
        deviceLocationLayout = (LinearLayout) findViewById(R.id.ll_DeviceLocation);
        permissionText = (TextView) findViewById(R.id.tv_permission);

        adId = prefs.getString("ADID", "");
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        prefs.getString("EmpRole", "");

        userId = prefs.getString("UserID","");
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        geoCode = firebasePrefs.getString("GEO_CODE", "");

        // Codes are compared ignoring case; a missing key reads as " ", which matches neither code
        // and falls to the last branch that hides all rows.
        if(firebasePrefs.getString("edCountry", " ").equalsIgnoreCase("IND") ){
            bluetoothLayout.setVisibility(View.GONE);
            deviceLocationLayout.setVisibility(View.VISIBLE);
            permissionText.setVisibility(View.VISIBLE);
            deviceLocationText.setText(R.string.device_location_IND);
        }
        else if(firebasePrefs.getString("edCountry", " ").equalsIgnoreCase("PHP") ){
            // For PHP both rows keep their layout visibility and only get PHP-specific text.
            deviceLocationText.setText(R.string.device_location_PHP);
            bluetoothText.setText(R.string.bluetooth_PHP);
        }
        else {
            bluetoothLayout.setVisibility(View.GONE);
            deviceLocationLayout.setVisibility(View.GONE);
            permissionText.setVisibility(View.GONE);
        }

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.setContentView(R.layout.privacy_policy_webview);
                acceptButton = (Button) dialog.findViewById(R.id.accept);
                webProgress = (ProgressBar) dialog.findViewById(R.id.progressBar1);
                tandcWebView = (WebView) dialog.findViewById(R.id.tandC_webview);
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to a browser.
                tandcWebView.setWebViewClient(new WebViewClient());

                final WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                QuestionsInput questionsInput = new QuestionsInput();
                // The question id is the encrypted policy title, while the user id is sent as
                // stored.
                questionsInput.set_question_id(cipher.encrypt("Terms of Privacy Policy"));
                questionsInput.set_user_id(userId);
                // tandcWebView, webProgress and acceptButton are public and are set above, before
                // this request is sent with the activity.
                client.getQuestionsModel(authToken, questionsInput, geoCode).enqueue(new TermsQuestionCallback(TermsOfServiceAndPrivacyActivity.this));

                WebSettings webSettings = tandcWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                acceptButton.setOnClickListener(new AcceptTermsClickListener(TermsOfServiceAndPrivacyActivity.this));
                StringUtils.styleWindow(0, dialog.getWindow());
                // Back and outside taps cannot dismiss the dialog.
                dialog.setCancelable(false);
                dialog.show();
                // Applied after show so the dialog spans the full screen width and fits its
                // content height.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });

        consentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (consentCheckBox.isChecked()) {
                    // Only the look changes here; the agree click checks isChecked itself.
                    agreeButton.setBackground(getResources().getDrawable(R.drawable.button_background));
                } else
                    agreeButton.setBackground(getResources().getDrawable(R.drawable.bg_qr_grey));
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (consentCheckBox.isChecked()) {

                    WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                    SelfDeclarationSubmitNew selfDeclarationSubmitNew = new SelfDeclarationSubmitNew();
                    selfDeclarationSubmitNew.set_ad_id(adId);
                    selfDeclarationSubmitNew.set_source_id(cipher.encrypt("A"));
                    selfDeclarationSubmitNew.set_response_id(cipher.encrypt("P0201"));
                    // The status flag is "1" for IND and "0" for every other country, both through
                    // cipher.encrypt.
                    if(firebasePrefs.getString("edCountry", " ").equalsIgnoreCase("IND") ){
                        selfDeclarationSubmitNew.set_status_flag(cipher.encrypt("1"));
                    }
                    else {
                        selfDeclarationSubmitNew.set_status_flag(cipher.encrypt("0"));
                    }
                    // The submit is asynchronous and navigation below does not wait for it, so
                    // TermsSubmitCallback may run after this activity has finished.
                    client.submitUserResponse(authToken,selfDeclarationSubmitNew,geoCode).enqueue(new TermsSubmitCallback(TermsOfServiceAndPrivacyActivity.this));

                    Intent intent = new Intent(TermsOfServiceAndPrivacyActivity.this, MainActivity.class);
                    // These flags clear the existing task, making MainActivity its root so back
                    // cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // Without consent nothing is sent and the user stays on this screen.
                    Toast.makeText(TermsOfServiceAndPrivacyActivity.this, R.string.agreeToPrivacyPolicy, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.instance.currentActivity = this;
    }

}
