/*
 * Marks the self-declaration as done, requests the SD01 questions from the service and, once
 * proceeding is allowed, routes the user by two stored booking flags. onCreate reads the auth
 * token, user id, booking flags and geo code from preferences, writes the done flag, and enqueues
 * the request with a SelfDeclarationQuestionsCallback that holds this activity. The proceed button
 * acts only while proceedEnabled is true, and goToNextScreen then picks MainActivity,
 * TransportBooking or DeskBooking.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.SelfDeclarationQuestionsCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.QuestionsInput;

public class SelfDeclarationProceed extends BaseActivity  {

    public TextView messageView;
    public Button proceedButton;
    public ProgressBar progressBar;

    //authentication specific values
    public String authToken, userId, deskBookingFlag, transportBookingFlag;
    /**
     * Starts false, and the click handler ignores taps until it is true; the field is public and
     * nothing in this class sets it.
     */
    public Boolean proceedEnabled = false;
    public String geoCode = " ";

    //preferences object
    public SharedPreferences backToWorkPrefs;
    public SharedPreferences firebasePrefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_declaration_proceed);

        // Get session details
        backToWorkPrefs = getSharedPreferences("back_to_work_pref", MODE_PRIVATE);
        deskBookingFlag = backToWorkPrefs.getString("Desk Booking Flag", "");
        transportBookingFlag = backToWorkPrefs.getString("Transport Booking Flag", "");
        authToken = backToWorkPrefs.getString("X_AUTH_TOKEN", "");
        userId = backToWorkPrefs.getString("UserID", "");
        //Geo Code
        // Get Firebase prefs
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", MODE_PRIVATE);
        geoCode = firebasePrefs.getString("GEO_CODE", "");

        // Initialise variables
        messageView = findViewById(R.id.tv_message);
        prefsEditor = backToWorkPrefs.edit();
        // The self-declaration flag is stored as an encrypted "1" on every creation, before the
        // questions request returns.
        prefsEditor.putString("SelfDeclaration Flag", cipher.encrypt("1"));
        prefsEditor.apply();
        progressBar = findViewById(R.id.myGoToCoughServeyProgressbar);
        proceedButton = findViewById(R.id.btn_proceed);

        // proceed button effects
        proceedButton.setBackground(getResources().getDrawable(R.drawable.bg_qr_grey));
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (proceedEnabled) {
                        goToNextScreen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shown before the request is enqueued; this class does not hide it again.
        progressBar.setVisibility(View.VISIBLE);


        //qWsic API implementations
        WSICClient wsicClient = ApiClientFactory
                .createService(WSICClient.class, "https://api.example/Covid-19-PROD/");

        QuestionsInput questionsInput = new QuestionsInput();
        // Only the question id is encrypted here; the user id, token and geo code are sent as
        // stored.
        questionsInput.set_question_id(cipher.encrypt("SD01"));
        questionsInput.set_user_id(userId);
        wsicClient.getQuestionsModel(authToken, questionsInput, geoCode).enqueue(new SelfDeclarationQuestionsCallback(this));
    }

    public void goToNextScreen() {
        Intent intent = null;

        // Desk 1 with transport 1 goes to MainActivity, desk 1 with transport 0 goes to
        // TransportBooking, and desk 0 goes to DeskBooking. Any other value, such as an empty
        // flag, returns without navigating, so the tap does nothing.
        if (cipher.decrypt(deskBookingFlag).equalsIgnoreCase("1")) {
            if (cipher.decrypt(transportBookingFlag).equalsIgnoreCase("1")) {
                intent = new Intent(SelfDeclarationProceed.this, MainActivity.class);
            } else if(cipher.decrypt(transportBookingFlag).equalsIgnoreCase("0")) {
                 intent = new Intent(SelfDeclarationProceed.this, TransportBooking.class);
            } else {
                return;
            }
        } else if(cipher.decrypt(deskBookingFlag).equalsIgnoreCase("0")) {
             intent = new Intent(SelfDeclarationProceed.this, DeskBooking.class);
        } else {
            return;
        }
        startActivity(intent);
        // finishAffinity clears this task's activities, so back does not return to the declaration
        // screens.
        finishAffinity();
    }
}
