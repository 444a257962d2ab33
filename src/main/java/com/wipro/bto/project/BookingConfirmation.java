/*
 * Displays the booking outcome from values left in prefs and sends the user home. onCreate and
 * onResume both register this screen as MyApplication's currentActivity. The home button and Back
 * share one exit that starts MainActivity and finishes every activity of this affinity below it.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a successful desk or slot booking. DeskBooking and its callbacks store the details in
 * prefs (already decrypted) just before starting this screen: "Heading", "booking_message",
 * "PurposeName", "LocationName" and "Bookingdate".
 */
public class BookingConfirmation extends BaseActivity {

    public TextView headingView, messageView, purposeView, locationView, dateView;
    public Button homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirmation);
        MyApplication.instance.currentActivity = this;
        headingView = findViewById(R.id.tv_heading);
        messageView = findViewById(R.id.tv_bookingMessage);
        purposeView = findViewById(R.id.tv_purpose);
        locationView = findViewById(R.id.tv_location);
        dateView = findViewById(R.id.tv_bookingDate);
        homeButton = findViewById(R.id.btn_proceedHome);

        // Missing keys fall back to the Success string for the heading and to empty text
        // elsewhere, so an absent value shows a blank line rather than failing.
        headingView.setText(prefs.getString("Heading", getString(R.string.Success)));
        messageView.setText(prefs.getString("booking_message", ""));
        purposeView.setText(prefs.getString("PurposeName", ""));
        locationView.setText(prefs.getString("LocationName", ""));
        dateView.setText(prefs.getString("Bookingdate", ""));

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so both exits behave the same.
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume because another screen may have replaced currentActivity while this
        // one was in the background.
        MyApplication.instance.currentActivity = this;
    }

    /**
     * Goes to MainActivity and clears the task, so Back cannot return into the booking flow.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(BookingConfirmation.this, MainActivity.class));
        finishAffinity();
    }
}
