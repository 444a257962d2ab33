/*
 * Shows one vaccination registration with its QR code and lets the user cancel it. onCreate reads
 * the user ID, auth token, registration ID, vaccination date and transaction ID from preferences
 * and binds the views. It then sends a QR status request at once and hands this activity to
 * VaccineQrResponseCallback, so the response is handled outside this class. Tapping the QR image
 * shows qrBitmap enlarged in a dialog, and the cancel button sends the stored transaction ID
 * through RegistrationDetailsCallback. Back and Up both open VaccineManagement_AddFamily and clear
 * the task.
 */
package com.wipro.bto.project;

import app.util.StringUtils;
import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.RegistrationDetailsCallback;
import app.callbacks.VaccineQrResponseCallback;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CancelInput;
import com.wipro.bto.project.models.VaccQRInput;

public class VaccineManagement_RegistartionDetails extends BaseActivity {

    public TextView fullNameText;
    public TextView dateText;
    public TextView timeSlotText;
    public TextView statusText;
    public TextView queueDetailsText;
    public ImageView qrImage;
    public Dialog qrDialog;
    public Button cancelButton;
    /**
     * Nothing in this class assigns qrBitmap. While it is null, the popup opens without it and
     * keeps whatever image its layout defines.
     */
    public Bitmap qrBitmap;
    public ProgressBar progressBar;

    public SharedPreferences firebasePrefs;
    public String historyRid = "";
    public String historyVaccinationDate = "";
    public String userId = "";
    public String authToken = "";
    public String placeholder = "";
    public String transactionId = "";
    /**
     * Starts as a single space, but onCreate overwrites it with the stored GEO_CODE, or "" if
     * none, before any request uses it.
     */
    public String geoCode = " ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_management__registartion_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        // Preferences are read only here, so changes made while this screen is open are not picked
        // up.
        userId = prefs.getString("UserID", "");
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        historyRid = prefs.getString("HistoryRID", "");
        historyVaccinationDate = prefs.getString("HistoryvaccinationDate", "");
        transactionId = prefs.getString("transID", "");
        // A second preferences file, opened with mode 0 (private), holds GEO_CODE.
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        geoCode = firebasePrefs.getString("GEO_CODE", "");
        fullNameText = findViewById(R.id.tv_fullname);
        dateText = findViewById(R.id.tv_date);
        timeSlotText = findViewById(R.id.tv_timeslot);
        statusText= findViewById(R.id.tv_status);
        queueDetailsText = findViewById(R.id.tv_queueDetails);
        qrImage = findViewById(R.id.img_QR);
        cancelButton = findViewById(R.id.bt_CancelBooking);
        progressBar = findViewById(R.id.ProgressBar);
        // A single Dialog is reused. Each tap calls setContentView again, which re-inflates the
        // popup and rebinds its views.
        qrDialog = new Dialog(this);
        qrImage.setOnClickListener(v -> {
            qrDialog.setContentView(R.layout.qr_code_popup);
            ImageView imgQR = qrDialog.findViewById(R.id.imageView);
            TextView tvLastGenerated = qrDialog.findViewById(R.id.tv_last_generated);
            TextView tvUID = qrDialog.findViewById(R.id.tv_Uid);
            // INVISIBLE keeps the timestamp's space in the layout, while GONE removes the UID line
            // entirely.
            tvLastGenerated.setVisibility(View.INVISIBLE);
            tvUID.setVisibility(View.GONE);
            if (qrBitmap != null) {
                imgQR.setImageBitmap(qrBitmap);
            }
            StringUtils.setWindowBackground(0, qrDialog.getWindow());
            qrDialog.setCancelable(true);
            qrDialog.show();
            // The window is widened after show() so the full-width size applies to the window that
            // is actually displayed.
            qrDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        });
        cancelButton.setOnClickListener(view -> {
            // The spinner is shown before the cancel request, and nothing in this class hides it
            // again.
            progressBar.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            CancelInput cancelInput = new CancelInput();
            // Only the transaction ID goes into the cancel request. If "transID" was never stored,
            // it is an empty string.
            cancelInput.setTrans_id(transactionId);

            wsicClient.getCancelStatus(authToken, cancelInput, geoCode).enqueue(new RegistrationDetailsCallback(this));
        });
        progressBar.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        VaccQRInput qrInput = new VaccQRInput();
        qrInput.set_user_id(userId);
        // An empty RID is sent as null rather than "". For example, a missing "HistoryRID" gives
        // null, while the vaccination date is sent as read, even if empty.
        qrInput.set_rid(historyRid.equalsIgnoreCase("") ? null : historyRid);
        qrInput.set_vaccine_date(historyVaccinationDate);

        wsicClient.getQRStatus(authToken, qrInput, geoCode).enqueue(new VaccineQrResponseCallback(this));
    }

    @Override
    public void onBackPressed() {
        // The next screen is started first. finishAffinity then closes this activity and every
        // activity below it in the task, so Back from AddFamily cannot return here.
        Intent intentback = new Intent(this, VaccineManagement_AddFamily.class);
        startActivity(intentback);
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intentback = new Intent(this, VaccineManagement_AddFamily.class);
            startActivity(intentback);
            finishAffinity();
            // Up behaves exactly like Back and returns false without calling super.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

}
