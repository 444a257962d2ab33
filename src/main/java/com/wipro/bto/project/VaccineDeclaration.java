/*
 * Lets a member declare a first vaccine dose by picking a vaccine type and a date, then posts it
 * as a booking with dose id "1". On create it starts two requests at once. The vaccine list goes
 * to VaccineDeclarationCallback, and the doses on record go to VaccineDeclarationDoseCallback
 * through fetchDoseDetails. Those callbacks receive this activity and set the fields it reads,
 * such as vaccineId. Submit checks vaccineId and the date text, encrypts the values with the
 * inherited cipher and hands the reply to VaccineBookingCallback. Back and the toolbar home arrow
 * both reopen the family screen and clear the task.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.VaccineBookingCallback;
import app.callbacks.VaccineDeclarationCallback;
import app.callbacks.VaccineDeclarationDoseCallback;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.BookVaccInput;
import com.wipro.bto.project.models.VaccDoseListInput;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Screen where a member not yet booked declares the first dose: vaccine type and date. A first dose
 * already on record is shown locked. Submit sends the declaration; Book slot goes on to the
 * status info screen.
 */
public class VaccineDeclaration extends BaseActivity {

    public ProgressBar progressBar;
    public TextView firstDateView;
    public TextView selectedVaccineView;
    public Spinner vaccinationTypeSpinner;
    public Button submitButton, bookSlotButton;

    public String vaccinationTypePlaceholder = "Choose Vaccination Type";
    /** Decrypted id of the chosen vaccine; "-5" while the placeholder is selected. */
    public String vaccineId = "-5";
    /** Set by VaccineDeclarationDoseCallback when the server has dose 1 on record. */
    public boolean hasFirstDose = false;

    /**
     * Holds the last picked date, so the picker reopens on it; it starts at today.
     */
    public Calendar firstDoseCalendar = Calendar.getInstance();
    public String userId, authToken25;
    public SharedPreferences firebasePrefs;
    public String geoCode25 = " ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_declaration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }

        progressBar = findViewById(R.id.ProgressBar);
        firstDateView = findViewById(R.id.tv_firstDoseDate);
        selectedVaccineView = findViewById(R.id.tv_selectedVaccine);
        vaccinationTypeSpinner = findViewById(R.id.sp_vaccinationType);
        submitButton = findViewById(R.id.bt_Submit);
        bookSlotButton = findViewById(R.id.bt_BookSlot);

        // prefs and cipher come from BaseActivity; a missing key reads as an empty string, which
        // is then sent as it is.
        userId = prefs.getString("UserID", "");
        authToken25 = prefs.getString("X_AUTH_TOKEN", "");
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        // The geo code goes as the third argument of every request made from this screen.
        geoCode25 = firebasePrefs.getString("GEO_CODE", "");

        // The date view is disabled by VaccineDeclarationDoseCallback when dose 1 is on record, so taps then
        // open nothing.
        firstDateView.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
                // DatePicker and Calendar both count months from 0, so the picked month passes
                // straight through; month index 2 formats as "03".
                firstDoseCalendar.set(year, month, dayOfMonth);
                firstDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(firstDoseCalendar.getTime()));
            }, firstDoseCalendar.get(Calendar.YEAR), firstDoseCalendar.get(Calendar.MONTH), firstDoseCalendar.get(Calendar.DAY_OF_MONTH));
            // The latest day that can be picked is today; future days are blocked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });

        submitButton.setOnClickListener(v -> {
            String date = firstDateView.getText().toString();
            // The placeholder sentinel and an empty date, meaning no pick was made, both stop here
            // before any request is built.
            if (vaccineId == null || vaccineId.equals("-5") || date.length() == 0) {
                Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            String rid = prefs.getString("RID", "");
            BookVaccInput bookVaccInput = new BookVaccInput();
            bookVaccInput.setUserId(userId);
            // An empty stored RID is sent as null rather than as an empty string.
            bookVaccInput.setRid(rid.equalsIgnoreCase("") ? null : rid);
            bookVaccInput.setDate(cipher.encrypt(date));
            // The dose id is always 1, because this screen only declares the first dose.
            bookVaccInput.setDoseId(cipher.encrypt("1"));
            bookVaccInput.setVaccineId(cipher.encrypt(vaccineId));
            WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            // VaccineBookingCallback handles both success and failure and gets this activity to
            // update it.
            wsicClient.bookVaccine(authToken25, bookVaccInput, geoCode25).enqueue(new VaccineBookingCallback(this));
        });

        // Book slot submits nothing; it only opens the status info screen.
        bookSlotButton.setOnClickListener(v -> startActivity(new Intent(this, VaccineDeclarationStatusInfo.class)));

        progressBar.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        // Runs alongside the dose request below, so the two replies may arrive in either order.
        wsicClient.getVaccineList(authToken25, geoCode25).enqueue(new VaccineDeclarationCallback(this));
        fetchDoseDetails(this);
    }

    /** Asks for the doses on record for the stored RID (empty sent as null); VaccineDeclarationDoseCallback shows them. */
    public static void fetchDoseDetails(VaccineDeclaration activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        String rid = activity.prefs.getString("RID", "");
        VaccDoseListInput vaccDoseListInput = new VaccDoseListInput();
        // The user id goes as stored; only the RID is switched to null when empty.
        vaccDoseListInput.set_user_id(activity.userId);
        vaccDoseListInput.set_rid(rid.equalsIgnoreCase("") ? null : rid);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        wsicClient.getDoseDetails(activity.authToken25, vaccDoseListInput, activity.geoCode25).enqueue(new VaccineDeclarationDoseCallback(activity));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, VaccineManagement_AddFamily.class));
        // finishAffinity closes this activity and those below it in the task, so back cannot
        // return here from the family screen.
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Navigation has already been done by onBackPressed, so the superclass is not
            // consulted.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
