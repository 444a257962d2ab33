/*
 * Collects the user's current body temperature and posts it to the backend. On start it reads the
 * auth token, user id and geo code from preferences, greys out and disables the submit button, and
 * requests the temperature range, whose reply goes to TemperatureCheckCallback. Submitting sends
 * the user id and the entered value through postTempData, handled by TemperatureResponseCallback.
 * The home button restarts SelfDeclaration and closes this task's activities.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.TemperatureCheckCallback;
import app.callbacks.TemperatureResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.TempDataInput;

public class TemperatureCheck extends BaseActivity {

    public TextView tempText;
    public EditText tempInput;
    public Button submitButton;
    public String enteredTemp="";
    /**
     * The "FIREBASE_TOKEN" preference file, read here only for GEO_CODE.
     */
    public SharedPreferences firebasePrefs;
    public String authToken, userId,geoCode;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_check);
        // Set again in onResume so it points at this screen after returning from another one.
        MyApplication.instance.currentActivity = this;

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        if(getSupportActionBar()!= null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }


        // Missing keys read as empty strings and are still sent with the requests.
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        userId = prefs.getString("UserID","");
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        geoCode = firebasePrefs.getString("GEO_CODE", "");
        tempText = findViewById(R.id.tv_temperature);
        tempInput = findViewById(R.id.ed_EnteredTemp);
        submitButton = findViewById(R.id.btn_Submit);
        progressBar = findViewById(R.id.ProgressBar);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks only reject empty text; whitespace or non-numeric text passes and is
                // sent exactly as typed.
                if (!tempInput.getText().toString().equals("")&&tempInput.getText().length() != 0){
                    enteredTemp = tempInput.getText().toString();
                    progressBar.setVisibility(View.VISIBLE);

                    WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                    TempDataInput tempDataInput = new TempDataInput();
                    tempDataInput.set_user_id(userId);
                    // Only the temperature goes through cipher.encrypt; the user id is sent as
                    // stored.
                    tempDataInput.set_temp(cipher.encrypt(enteredTemp));
                    client.postTempData(authToken,tempDataInput,geoCode).enqueue(new TemperatureResponseCallback(TemperatureCheck.this));
                }else {
                    Toast.makeText(TemperatureCheck.this, "Kindly enter your current body Temperature", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The button starts disabled and grey while the range request below is pending.
        submitButton.setEnabled(false);
        submitButton.setClickable(false);

        submitButton.setBackground(getResources().getDrawable(R.drawable.bg_qr_grey));

        // The progress bar is shown before the request; the callback receives the activity.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        AllDetailsInput details = new AllDetailsInput();
        details.set_geo_code(geoCode);
        client.getTempRange(authToken,details,geoCode).enqueue(new TemperatureCheckCallback(TemperatureCheck.this));

    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.instance.currentActivity = this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Home opens SelfDeclaration, and finishAffinity closes this screen and the
                // activities below it in the task.
                Intent intent = new Intent(TemperatureCheck.this, SelfDeclaration.class);
                startActivity(intent);
                finishAffinity();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
