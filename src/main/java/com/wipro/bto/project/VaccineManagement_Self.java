/*
 * Collects the signed-in user's own details (name, gender, birth date and phone) and posts them as
 * a vaccination registration. onCreate loads the user ID, auth token and stored name from
 * preferences, shows the name decoded through the inherited cipher, and wires up a gender spinner
 * and a birth-date picker. updateDate keeps the chosen date in two forms: a display string in
 * dobText and an ISO-style string in dateOfBirth, and the request uses the latter. On save, the
 * input is checked and each personal value is encrypted before the request goes out with
 * VaccineSelfCallback. Back and Up open MainActivity and clear the task.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.VaccineSelfCallback;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.VaccineDetailsInput;

import java.util.Calendar;

public class VaccineManagement_Self extends BaseActivity {

    /**
     * Starts at the current date and time. It accumulates the picker's choice and also sets where
     * the picker opens.
     */
    public Calendar dobCalendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public String[] genderOptions;
    public Button saveButton;
    public ProgressBar progressBar;
    public TextView nameText;
    public TextView dobText;
    public Spinner genderSpinner;
    public EditText contactEdit;

    public String userId;
    public String authToken;
    public String employeeName;
    public SharedPreferences firebasePrefs;
    public String geoCode = " ";
    /**
     * Null until a date is picked, and only updateDate assigns it.
     */
    public String dateOfBirth;

    @Override
    public void onBackPressed() {
        Intent intentback = new Intent(this, MainActivity.class);
        startActivity(intentback);
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_management__self);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        saveButton = findViewById(R.id.bt_Save);
        progressBar = findViewById(R.id.ProgressBar);
        nameText = findViewById(R.id.tv_Name);
        dobText = findViewById(R.id.tv_DOB);
        genderSpinner = findViewById(R.id.sp_gender);
        contactEdit = findViewById(R.id.ed_contact);
        userId = prefs.getString("UserID", "");
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        employeeName = prefs.getString("Employee Name", "");
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        geoCode = firebasePrefs.getString("GEO_CODE", "");
        if (employeeName != null) {
            // The stored name is kept encoded, so it is decoded before it is shown.
            String decodedName = cipher.decode(employeeName);
            nameText.setText(decodedName);
        }
        saveButton.setOnClickListener(v -> {
            String name = nameText.getText().toString();
            String gender = genderSpinner.getSelectedItem().toString();
            String dob = dobText.getText().toString();
            String contact = contactEdit.getText().toString();
            // The checks run in order: name, gender, then birth date. Gender fails only while the
            // "Gender" placeholder, the first spinner entry, is selected.
            if (name.equalsIgnoreCase("") || name.length() == 0 || "Gender".equalsIgnoreCase(gender) || dob.equalsIgnoreCase("") || dob.length() == 0) {
                Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            } else if (contact.equalsIgnoreCase("") || contact.length() != 10 || !contact.matches("\\d{10}")) {
                Toast.makeText(this, "Please enter a valid contact number", Toast.LENGTH_SHORT).show();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                VaccineDetailsInput vaccineDetailsInput = new VaccineDetailsInput();
                // The user ID is the only value sent unencrypted. Every other field goes through
                // cipher.encrypt.
                vaccineDetailsInput.set_user_id(userId);
                vaccineDetailsInput.set_display_name(cipher.encrypt(name));
                vaccineDetailsInput.set_gender(cipher.encrypt(gender));
                // This is dateOfBirth in the ISO-style form from updateDate, not the display
                // string that was checked in dobText.
                vaccineDetailsInput.set_dob(cipher.encrypt(dateOfBirth));
                vaccineDetailsInput.set_phone(cipher.encrypt(contact));
                // No relation and an empty RID, with fixed type and flag values encrypted like the
                // personal fields.
                vaccineDetailsInput.set_relation_id(null);
                vaccineDetailsInput.set_rid("");
                vaccineDetailsInput.set_type(cipher.encrypt("1"));
                vaccineDetailsInput.set_insert_update_flag(cipher.encrypt("0"));

                wsicClient.postVaccineDetails(authToken, vaccineDetailsInput, geoCode).enqueue(new VaccineSelfCallback(this));
            }
        });
        // The first entry is a placeholder that the save check rejects, so the user must pick
        // another entry.
        genderOptions = new String[]{"Gender", "Male", "Female", "Transmale", "Transfemale", "Genderqueer"};
        ArrayAdapter<String> genderadapter = new ArrayAdapter<>(this, R.layout.custom_spinner, genderOptions);
        genderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderadapter);
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged. For
        // example, March arrives as 2.
        dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
            dobCalendar.set(Calendar.YEAR, year);
            dobCalendar.set(Calendar.MONTH, monthOfYear);
            dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        };
        dobText.setOnClickListener(v -> {
            // The picker opens on dobCalendar's fields, so reopening it shows the last chosen
            // date.
            DatePickerDialog dp = new DatePickerDialog(VaccineManagement_Self.this, dateSetListener, dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH));
            // the latest selectable birth date lies about 18 years back
            dp.getDatePicker().setMaxDate(System.currentTimeMillis() - 568025136000L);
            dp.show();
        });
    }

    private void updateDate() {
        try {
            // Both formatters come from BaseActivity. Any exception is printed and swallowed,
            // which can leave dateOfBirth at its previous value.
            dobText.setText(dayMonthYearFormat.format(dobCalendar.getTime()));
            dateOfBirth = isoDateFormat.format(dobCalendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back: it opens MainActivity, clears the task and returns false.
        if (item.getItemId() == android.R.id.home) {
            Intent intentback = new Intent(this, MainActivity.class);
            startActivity(intentback);
            finishAffinity();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
