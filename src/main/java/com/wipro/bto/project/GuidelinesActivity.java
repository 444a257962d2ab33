/*
 * Shows the guidelines screen and lets the user accept it. On creation it reads the session values
 * from preferences and sets up a WebView whose load errors disable the accept button. It then
 * fires two independent asynchronous requests: a fixed self-declaration submission and a request
 * for the "Guidelines" question content, whose reply is handled by GuidelinesContentCallback given
 * this activity. Accepting opens the terms screen and finishes this one, and Back walks the
 * WebView history before leaving.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.GuidelinesContentCallback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.APIStatusResponse;
import com.wipro.bto.project.models.QuestionsInput;
import com.wipro.bto.project.models.SelfDeclarationSubmitNew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuidelinesActivity extends BaseActivity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.layout_guidelines);
        this.webView = findViewById(R.id.guidelines_webview);
        this.progressBar = findViewById(R.id.progressBar);
        this.acceptButton = findViewById(R.id.accept);
        // Missing keys come back as empty strings, so the requests below go out with an empty
        // token or id rather than failing here.
        this.adId = this.prefs.getString("ADID", "");
        this.authToken = this.prefs.getString("X_AUTH_TOKEN", "");
        this.userId = this.prefs.getString("UserID", "");
        // The geo code lives in a separate preferences file from the token and ids; it is sent
        // with both requests.
        this.firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        this.geoCode = this.firebasePrefs.getString("GEO_CODE", "");
        this.acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GuidelinesActivity.this.startActivity(new Intent(GuidelinesActivity.this, TermsOfServiceAndPrivacyActivity.class));
                GuidelinesActivity.this.finish();
            }
        });
        // This client is replaced two statements later, so only the error-handling client stays in
        // effect.
        this.webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = this.webView.getSettings();
        this.webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Nothing here re-enables the button, so one reported resource error blocks
                // acceptance for the life of the activity.
                GuidelinesActivity.this.acceptButton.setClickable(false);
                GuidelinesActivity.this.acceptButton.setBackground(GuidelinesActivity.this.getResources().getDrawable(R.drawable.bg_qr_grey));
            }
        });
        webSettings.setJavaScriptEnabled(true);
        // Runs before the guidelines request is enqueued, but neither call waits for the other;
        // their replies can arrive in either order.
        submitSelfDeclaration();
        WSICClient apiService  = ApiClientFactory.create( WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        QuestionsInput questionsInput = new QuestionsInput();
        // Only the question id goes through cipher.encrypt; the user id is sent exactly as stored.
        questionsInput.set_question_id(cipher.encrypt("Guidelines"));
        questionsInput.set_user_id(this.userId);
        apiService.getQuestionsModel(this.authToken, questionsInput, this.geoCode).enqueue(new GuidelinesContentCallback(this));
    }

    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends a payload of constant values: the ad id, plus encrypted fixed source, response and
     * status values. A success only logs, a 401 shows the session-expired dialog, and any other
     * HTTP error or network failure shows the same failure toast.
     */
    public final void submitSelfDeclaration() {
        WSICClient apiService = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        SelfDeclarationSubmitNew selfDeclarationSubmitNew = new SelfDeclarationSubmitNew();
        selfDeclarationSubmitNew.set_ad_id(this.adId);
        selfDeclarationSubmitNew.set_source_id(cipher.encrypt("A"));
        selfDeclarationSubmitNew.set_response_id(cipher.encrypt("P0101"));
        selfDeclarationSubmitNew.set_status_flag(cipher.encrypt("0"));
        apiService.submitUserResponse(this.authToken, selfDeclarationSubmitNew, this.geoCode).enqueue(new Callback<APIStatusResponse>() {
            public void onResponse(Call<APIStatusResponse> call, Response<APIStatusResponse> response) {
                if (response.isSuccessful()) {
                    APIStatusResponse apiResponse = response.body();
                    // A successful reply with a null body or null status message is passed over
                    // silently.
                    if (!(apiResponse == null || apiResponse.get_status_msg() == null)) {
                        Log.d("Submit", "Success");
                    }
                } else {
                    int code = response.code();
                    if (code == 401) {
                        showSessionExpiredDialog(GuidelinesActivity.this);
                    } else {
                        Toast.makeText(GuidelinesActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void onFailure(Call<APIStatusResponse> call, Throwable t) {
                Log.d("Submit", "Failure");
                Toast.makeText(GuidelinesActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }



    public ProgressBar progressBar;
    /**
     * This default is always overwritten in onCreate, which stores "" when no geo code is saved.
     */
    public String geoCode = " ";
    public Button acceptButton;

    public String userId;
    public String adId;
    public SharedPreferences firebasePrefs;
    public String authToken;
}
