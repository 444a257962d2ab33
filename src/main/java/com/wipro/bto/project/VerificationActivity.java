/*
 * Confirms a finished registration by showing the phone number from the "Mobile" extra in a
 * formatted string, with one button that starts again at the login screen.
 */
package com.wipro.bto.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callbacks.BaseActivity;

/**
 * Shown after a successful registration (RegisterActivity, extra "Mobile" = the plain phone number):
 * shows the registered number and leads back to the login screen.
 */
public class VerificationActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        TextView mobileView = findViewById(R.id.tv_mobile);
        // A missing extra gives null, which the string formatting prints as "null".
        mobileView.setText(getString(R.string.verification_registered, getIntent().getStringExtra("Mobile")));
        Button loginButton = findViewById(R.id.btn_go_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VerificationActivity.this, LoginActivity.class));
                // Clears the login and register screens below, so back does not return to the form.
                finishAffinity();
            }
        });
    }
}
