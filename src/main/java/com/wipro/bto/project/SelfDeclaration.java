/*
 * Greets the signed-in employee and, when the declare button is tapped, routes to the next screen
 * based on a stored country value. onCreate reads the encrypted name and temperature flag from the
 * back_to_work_pref preferences, and the click handler reads edCountry from the FIREBASE_TOKEN
 * preferences.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SelfDeclaration extends BaseActivity {

    public TextView employeeNameView;
    public Button declareButton;
    public SharedPreferences firebasePrefs;
    public SharedPreferences sharedPreferences;

    public String employeeName, temperature;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_declaration);
        // This activity is registered as current on create and again in onResume, so the
        // application-wide reference follows whichever screen is in front.
        MyApplication.instance.currentActivity = this;
        declareButton = findViewById(R.id.btn_selfDeclare);
        employeeNameView = findViewById(R.id.tv_EmpName);
        // Get session details
        sharedPreferences = getSharedPreferences("back_to_work_pref", MODE_PRIVATE);
        employeeName = sharedPreferences.getString("Employee Name", "");
        temperature = sharedPreferences.getString("Temp", "");
        // getString returns the empty-string default when the key is missing, so this branch also
        // runs in that case.
        if (employeeName!=null) {
            String employeeNameTxt = cipher.decrypt(employeeName);
            employeeNameView.setText("Hi, "+employeeNameTxt);
        }
        // Get storage preferences details
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", MODE_PRIVATE);

        declareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // IND goes straight to DeskBooking and PHP chooses between two screens; any other
                // value, including the " " default for a missing key, makes the tap do nothing.
                if (firebasePrefs.getString("edCountry", " ").equalsIgnoreCase("IND")) {
                    Intent intent = new Intent(SelfDeclaration.this, DeskBooking.class);
                    startActivity(intent);
                    finish();
                }
                else if (firebasePrefs.getString("edCountry", " ").equalsIgnoreCase("PHP")) {
                    String firstTimeDeskBooking = cipher.decrypt(temperature);

                    // A decrypted temperature flag of "1" opens SelfDeclarationSlide and anything
                    // else opens TemperatureCheck; both branches finish this screen.
                    if (firstTimeDeskBooking.equalsIgnoreCase("1")) {
                        Intent selfDeclarationIntent = new Intent(SelfDeclaration.this, SelfDeclarationSlide.class);
                        startActivity(selfDeclarationIntent);
                        finish();
                    } else {
                        Intent temperatureCheckIntent = new Intent(SelfDeclaration.this, TemperatureCheck.class);
                        startActivity(temperatureCheckIntent);
                        finish();

                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.instance.currentActivity = this;
    }
}
