/*
 * Signs the user out as soon as the screen opens, before the OK button is pressed. It cancels the
 * session alarm. For "AD" logins it loads the sign-out page in a WebView; for all others it clears
 * the saved geo values. It then wipes the main preferences. OK opens the login screen and clears
 * this task's activity stack.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import java.util.Objects;

public class LogOut extends BaseActivity {
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_out);
        this.firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        // Any failure in cancelling the alarm is caught and printed, so the sign-out steps below
        // still run.
        try {
            MyApplication application = MyApplication.instance;
            Objects.requireNonNull(application);
            System.out.println("cancelAlaram Stop");
            application.alarmManager.cancel(application.sessionAlarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final WebView webView = (WebView) findViewById(R.id.webView);
        // Must be read before the preferences are cleared below.
        String loginType = this.prefs.getString("LoginType", "");
        this.loginType = loginType;
        if (loginType.equals("AD")) {
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("https://login.microsoftonline.com/logout.srf");
            webView.getSettings().setJavaScriptEnabled(true);
        } else {
            Toast.makeText(this, "Successfully Logged out. Click OK to continue.", Toast.LENGTH_LONG).show();
            // Only non-AD logins lose the geo values, each removed with its own synchronous
            // commit.
            this.firebasePrefs.edit().remove("selectGEO").commit();
            this.firebasePrefs.edit().remove("GEO_CODE").commit();
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        // Every key in the main preferences is removed, whatever the login type, including the
        // token and login type.
        editor.clear();
        editor.commit();
        ((Button) findViewById(R.id.btn_Ok)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogOut.this.startActivity(new Intent(LogOut.this, LoginActivity.class));
                // finishAffinity closes this activity and those below it in the task, so Back
                // cannot return to signed-in screens.
                LogOut.this.finishAffinity();
            }
        });
    }
    public String loginType;
    public SharedPreferences firebasePrefs;
}
