/*
 * Confirmation screen shown after a booking. onCreate reads the user ID, token and RID, shows the
 * spinner, and requests the booking details through VaccDetailCallback as soon as the screen
 * opens. It also wires three buttons: cancel sends transactionId through
 * RegistrationDetailsCallback, dashboard opens MainActivity, and "book for other" opens
 * VaccineManagement_AddFamily. Back and Up also go to AddFamily, and every navigation clears the
 * task.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.VaccDetailCallback;
import app.callbacks.RegistrationDetailsCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CancelInput;
import com.wipro.bto.project.models.VaccDetailInput;

public class VaccineManagement_SuccessfulBooking extends BaseActivity {
    public Button dashboardButton;
    public Button bookForOtherButton;
    public Button cancelButton;
    public String rid = "";
    public String transactionId = "";
    public TextView qrMessageText;
    public String userId = "";
    public String authToken = "";
    public String geoCode = " ";
    public SharedPreferences firebasePrefs;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_management__successful_booking);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        userId = prefs.getString("UserID", "");
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        // Reads "RID", a different key from the "HistoryRID" used by the registration details
        // screen.
        rid = prefs.getString("RID", "");
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        geoCode = firebasePrefs.getString("GEO_CODE", "");
        dashboardButton = findViewById(R.id.bt_Dashboard);
        bookForOtherButton = findViewById(R.id.bt_BookForOther);
        cancelButton = findViewById(R.id.bt_CancelBooking);
        progressBar = findViewById(R.id.ProgressBar);
        qrMessageText = findViewById(R.id.tv_QrMsg);
        // The spinner is shown before the details request, and this class does not hide it.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        VaccDetailInput vaccDetailInput = new VaccDetailInput();
        vaccDetailInput.set_user_id(userId);
        // An empty RID is sent as null. For example, a missing "RID" preference gives null.
        vaccDetailInput.set_rid(rid.equalsIgnoreCase("") ? null : rid);
        wsicClient.getVaccDetails(authToken, vaccDetailInput, geoCode).enqueue(new VaccDetailCallback(this));
        cancelButton.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            WSICClient wsicClient1 = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            CancelInput cancelInput = new CancelInput();
            cancelInput.setTrans_id(transactionId);
            // Unlike the registration details screen, this cancel callback is also given the
            // progress bar.
            wsicClient1.getCancelStatus(authToken, cancelInput, geoCode).enqueue(new RegistrationDetailsCallback(this, progressBar));
        });
        dashboardButton.setOnClickListener(view -> {
            // Each button starts the target screen first, then finishAffinity closes this activity
            // and those below it.
            Intent intentDash = new Intent(this, MainActivity.class);
            startActivity(intentDash);
            finishAffinity();
        });
        bookForOtherButton.setOnClickListener(view -> {
            Intent intentDash = new Intent(this, VaccineManagement_AddFamily.class);
            startActivity(intentDash);
            finishAffinity();
        });
    }

    @Override
    public void onBackPressed() {

        Intent intentback = new Intent(this, VaccineManagement_AddFamily.class);
        startActivity(intentback);
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up matches Back: it opens AddFamily, clears the task and returns false.
        if (item.getItemId() == android.R.id.home

        ) {
            Intent intentback = new Intent(this, VaccineManagement_AddFamily.class);
            startActivity(intentback);

            finishAffinity();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

}
