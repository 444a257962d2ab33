/*
 * Opens a live-chat page in a WebView. It configures the WebView with JavaScript, DOM storage,
 * file access, an app cache and zoom. It then requests a chat token using the stored mobile number
 * and phone code. The reply is handled by LiveChatCallback, given this activity. The progress bar
 * is shown before the request, and nothing in this class hides it.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.LiveChatCallback;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.PhoneNumber;

public class LiveChatActivity extends BaseActivity {

    public ProgressBar progressBar;
    public WebView webView;
    public String mobile;
    public String phoneCode;
    public SharedPreferences firebasePrefs;
    public String geoCode = " ";

    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        // The title is set both on the action bar and on the layout's own toolbar TextView.
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        getSupportActionBar().setTitle(R.string.LiveChat);
        title.setText(R.string.LiveChat);
        // Defaults to an empty mobile number, and to "+44" when no phone code is stored.
        this.mobile = this.prefs.getString("Mobile", "");
        this.phoneCode = this.prefs.getString("Phone Code", "+44");
        this.firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        this.geoCode = this.firebasePrefs.getString("GEO_CODE", "");
        this.progressBar = (ProgressBar) findViewById(R.id.progress_webview);
        this.webView = (WebView) findViewById(R.id.news);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        // The app cache is capped at 10485760 bytes, which is 10 × 1024 × 1024, or 10 MiB.
        this.webView.getSettings().setAppCacheMaxSize(10485760);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setCacheMode(-1);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        this.progressBar.setVisibility(View.VISIBLE);
        WSICClient apiService = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setPhone(this.mobile);
        phoneNumber.setPhone_code(this.phoneCode);
        // Unlike the other screens' requests, no auth token is passed; only the phone details and
        // the geo code are sent.
        apiService.getToken(phoneNumber, this.geoCode).enqueue(new LiveChatCallback(this));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the superclass; the matched item finishes the activity and
        // returns false.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return false;
    }

}
