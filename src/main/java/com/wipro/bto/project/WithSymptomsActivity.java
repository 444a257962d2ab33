/*
 * Runs the screen for users reporting symptoms. On creation it stores an encrypted "BANNED"
 * authorization value, greys out the proceed button and, after a five-second delay on the main
 * thread, requests the user's details with AllDetailsCallback handling the reply. The proceed
 * button only opens MainActivity once proceedEnabled is true; this class starts it at false and
 * never changes it. The application's currentActivity points at this screen while it is created or
 * resumed.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.AllDetailsCallback;
import app.callbacks.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllDetailsInput;

public class WithSymptomsActivity extends BaseActivity {
    public String authValue;
    public Button proceedButton;
    public TextView messageView;
    public ProgressBar progressBar;
    public String loginType, pendingValue,authToken,adId;
    public static final int DEFAULT_FLAG = 0;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences firebasePrefs;
    public String geoCode = " ";
    /**
     * Read on each proceed tap, so setting it to true later enables navigation without replacing
     * the listener.
     */
    public Boolean proceedEnabled = false;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_covid_symptoms);
        MyApplication.instance.currentActivity = this;
        proceedButton = findViewById(R.id.btn_proceed);
        messageView=findViewById(R.id.tv_message);
        progressBar=findViewById(R.id.progressBar);
        authValue="BANNED";
        prefsEditor=prefs.edit();
        // The value is encrypted before storing. apply() writes asynchronously, but later reads
        // through the same preferences see the new value at once.
        prefsEditor.putString("Authorization",cipher.encrypt(authValue));
        prefsEditor.apply();
        adId=prefs.getString("ADID","");
        authToken=prefs.getString("X_AUTH_TOKEN", "");
        loginType=prefs.getString("LoginType","");
        firebasePrefs = this.getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        geoCode = firebasePrefs.getString("GEO_CODE", "");
        // The grey background marks the button as inactive until proceedEnabled allows the tap to
        // act.
        proceedButton.setBackground(getResources().getDrawable(R.drawable.bg_qr_grey));
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(proceedEnabled) {
                    startActivity(new Intent(WithSymptomsActivity.this, MainActivity.class));
                    // finishAffinity removes this screen and those below it in the task, so back
                    // cannot return here from MainActivity.
                    finishAffinity();
                }
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        // Bound to the main looper, so the request is built and enqueued on the UI thread 5000 ms
        // after creation.
        Handler handler=new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                        WSICClient api = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                        AllDetailsInput request = new AllDetailsInput();
                        request.setEmployeeAdId(adId);
                        // Only the exact value "AD" takes the first branch; an absent login type
                        // reads as "", so it gets the encrypted "PH" name instead.
                        if(loginType.equals("AD")){
                            request.setEmployeeName("7+3Nwaub1qFfb3UQ26yY3Q==");
                        }else
                            {
                                request.setEmployeeName(cipher.encrypt("PH"));
                            }
                        api.getAllDetails(authToken, request,geoCode).enqueue(new AllDetailsCallback(WithSymptomsActivity.this));
            }
        },5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume because another activity may have replaced the reference while this
        // one was in the background.
        MyApplication.instance.currentActivity = this;
    }


}
