/*
 * Sends today's transport choice. Each button calls saveTransport with its mode label.
 * saveTransport disables both buttons, builds an Employee body with the encrypted date and mode,
 * and posts it; TransportBookingCallback handles the reply. onResume sends the user to a fresh
 * dashboard once isClosed has been set.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;
import app.callbacks.TransportBookingCallback;
import app.network.ApiClientFactory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.Employee;

import java.util.Date;

/**
 * Lets the user book today's way to the office: self transport or office transport. The answer is
 * handled by TransportBookingCallback.
 */
public class TransportBooking extends BaseActivity {
    public ProgressBar progressBar;
    public View selfTransportButton, officeTransportButton;
    public SharedPreferences.Editor preferencesEditor;
    /** Set once the office transport portal was opened; coming back then returns to the dashboard. */
    public boolean isClosed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_booking);
        progressBar = findViewById(R.id.progressBar);
        selfTransportButton = findViewById(R.id.btn_selfTransport);
        officeTransportButton = findViewById(R.id.btn_officeTransport);
        preferencesEditor = prefs.edit();
        selfTransportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTransport("Self Transport");
            }
        });
        officeTransportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTransport("Office Transport");
            }
        });
    }

    /**
     * Sends the chosen mode for today, with the same Employee body as the QR request: AD users by
     * their ADID, phone users by their number.
     */
    public void saveTransport(String transportMode) {
        progressBar.setVisibility(View.VISIBLE);
        // Both buttons are disabled so a second tap cannot send a second booking; nothing here
        // enables them again.
        selfTransportButton.setClickable(false);
        officeTransportButton.setClickable(false);
        Employee employee = new Employee();
        String adId = prefs.getString("ADID", "");
        // Any LoginType other than "AD", including a missing one, takes the phone branch.
        if (prefs.getString("LoginType", "").equals("AD")) {
            employee.set_emp_ad(adId);
        } else {
            // Phone users send the encrypted text "null" as emp_ad and the stored ADID value as
            // their phone.
            employee.set_emp_ad(cipher.encrypt("null"));
            employee.set_phone(adId);
        }
        // Without a date format, an encrypted empty string is sent as the date.
        employee.set_date(cipher.encrypt(isoDateFormat != null ? isoDateFormat.format(new Date()) : ""));
        employee.set_transport_mode(cipher.encrypt(transportMode));
        WSICClient api = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        api.saveTransportData(authToken, employee, geoCode).enqueue(new TransportBookingCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isClosed) {
            startActivity(new Intent(this, MainActivity.class));
            // finishAffinity also closes the activities beneath this one in the task that share
            // its affinity, so back does not return to them.
            finishAffinity();
        }
    }
}
