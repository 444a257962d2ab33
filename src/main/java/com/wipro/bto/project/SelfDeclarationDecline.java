/*
 * Records a declined self-declaration and shows a message, then sends the user back to
 * MainActivity.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SelfDeclarationDecline extends BaseActivity {

    public TextView messageView;
    public String declineValue;
    public Button proceedButton;
    //session objects
    public SharedPreferences saveAuth;
    public SharedPreferences.Editor saveAuthEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_declaration_decline);
        messageView = findViewById(R.id.tv_message);
        proceedButton = findViewById(R.id.btn_proceed);
        // The encrypted "DECLINE" marker is written under Authorization as soon as the screen is
        // created, before any tap, so it is kept even if the user leaves with back; apply() saves
        // it asynchronously.
        declineValue = "DECLINE";
        saveAuth = getSharedPreferences("back_to_work_pref", MODE_PRIVATE);
        saveAuthEditor = saveAuth.edit();
        saveAuthEditor.putString("Authorization", cipher.encrypt(declineValue));
        saveAuthEditor.apply();
        messageView.setText(R.string.selfdeclarationdecline_msg);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelfDeclarationDecline.this, MainActivity.class);
                startActivity(intent);
                // finishAffinity clears this task's activities, so back cannot return into the
                // declaration flow.
                finishAffinity();
            }
        });
    }
}
