/*
 * Lets the user choose a state, city, campus, date and time slot, then books a vaccination.
 * onCreate gives each spinner an adapter holding only its placeholder and requests the state list
 * through VaccineStateListCallback, with this activity passed in. The selected* fields hold the
 * values the booking sends, and nothing in this class assigns them. Booking checks the spinners
 * from top to bottom, writes the encrypted choices into the application-wide
 * MyApplication.instance.bookVaccInput, and posts it with VaccineSlotBookingCallback. Back and Up
 * simply finish this activity.
 */
package com.wipro.bto.project;

import app.util.StringUtils;
import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.VaccineStateListCallback;
import app.callbacks.VaccineSlotBookingCallback;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CountryCode;

public class VaccineManagement_SlotBooking extends BaseActivity {
    public Button bookButton;

    public Spinner stateSpinner;
    public Spinner citySpinner;
    public Spinner campusSpinner;
    public Spinner dateSpinner;
    public Spinner timeSlotSpinner;

    public Button bookSlotButton;

    public ProgressBar progressBar;

    /**
     * Each first element is the placeholder text that the booking checks compare the selection
     * against. slotOptions and dateOptions also hold a "No … available" entry, which the checks
     * reject too.
     */
    public String[] stateOptions = {"State"};
    public String[] cityOptions = {"City"};
    public String[] campusOptions = {"Campus"};
    public String[] slotOptions = {"Slot", "No Timeslot available"};
    public String[] dateOptions = {"Date", "No Dates available"};
    public String[] dateDefaultOptions = {"Date"};
    public String[] timeSlotOptions = {"Slot"};
    public String authToken;
    public String reserved1, reserved2, reserved3, reserved4;
    public String selectedStateName, selectedCityName, selectedCampusName;
    public TextView messageText;
    public View slotDetailsLayout;

    public SharedPreferences firebasePrefs;

    public String geoCode = "";
    /**
     * These stay null until assigned. A campus or time slot of "0" counts as no selection.
     */
    public String selectedState;
    public String selectedCity;
    public String selectedCampus;
    public String selectedDate;
    public String selectedTimeSlot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_management__slot_booking);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN", 0);
        geoCode = firebasePrefs.getString("GEO_CODE", "");
        progressBar = findViewById(R.id.ProgressBar);
        stateSpinner = findViewById(R.id.state_spinner);
        citySpinner = findViewById(R.id.city_spinner);
        campusSpinner = findViewById(R.id.campus_spinner);
        dateSpinner = findViewById(R.id.date_spinner);
        timeSlotSpinner = findViewById(R.id.timeSlot_spinner);
        bookButton = findViewById(R.id.bt_BookyourSlot);
        messageText = findViewById(R.id.tv_message);
        slotDetailsLayout = findViewById(R.id.slotDetailsLayout);
        bookSlotButton = findViewById(R.id.bt_BookyourSlot);
        prefs.getString("UserID", "");
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        // Each spinner starts with only its placeholder, so every booking check fails until real
        // entries are supplied.
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, stateOptions);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, cityOptions);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
        ArrayAdapter<String> CampusAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, campusOptions);
        CampusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        campusSpinner.setAdapter(CampusAdapter);
        ArrayAdapter<String> DateAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, dateDefaultOptions);
        DateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(DateAdapter);
        ArrayAdapter<String> timeSlotAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, timeSlotOptions);
        timeSlotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSlotSpinner.setAdapter(timeSlotAdapter);
        bookButton.setOnClickListener(view -> {
        });
        bookSlotButton.setOnClickListener(view -> {
            // Only the first failing spinner gets the toast and a red border. For example, with
            // both city and date unset, only the city spinner turns red. Borders are not reset
            // here once a value becomes valid.
            if (StringUtils.isSelected(stateSpinner, "State")) {
                Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                stateSpinner.setBackground(getResources().getDrawable(R.drawable.red_border));
            } else if (StringUtils.isSelected(citySpinner, "City")) {
                Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                citySpinner.setBackground(getResources().getDrawable(R.drawable.red_border));
            } else if (StringUtils.isSelected(campusSpinner, "Campus") || "0".equalsIgnoreCase(selectedCampus)) {
                Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                campusSpinner.setBackground(getResources().getDrawable(R.drawable.red_border));
            } else if (StringUtils.isSelected(dateSpinner, "Date") || StringUtils.isSelected(dateSpinner, "Out of Stock") || StringUtils.isSelected(dateSpinner, "No Dates available")) {
                Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                dateSpinner.setBackground(getResources().getDrawable(R.drawable.red_border));
            } else if (StringUtils.isSelected(timeSlotSpinner, "Slot") || StringUtils.isSelected(timeSlotSpinner, "No Timeslot available") || "0".equalsIgnoreCase(selectedTimeSlot)) {
                Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                timeSlotSpinner.setBackground(getResources().getDrawable(R.drawable.red_border));
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // GEO_CODE is re-read at booking time and sent as the country unencrypted, while
                // the other five values are encrypted.
                geoCode = firebasePrefs.getString("GEO_CODE", "");
                // The input object lives on the application instance, so values set here outlast
                // this activity. Any other fields already on it are sent unchanged.
                MyApplication.instance.bookVaccInput.setCountry(geoCode);
                MyApplication.instance.bookVaccInput.setState(cipher.encrypt(selectedState));
                MyApplication.instance.bookVaccInput.setCity(cipher.encrypt(selectedCity));
                MyApplication.instance.bookVaccInput.setCampus(cipher.encrypt(selectedCampus));
                MyApplication.instance.bookVaccInput.setDate(cipher.encrypt(selectedDate));
                MyApplication.instance.bookVaccInput.setTimeslotId(cipher.encrypt(selectedTimeSlot));
                WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                // The token is read fresh from preferences here rather than taken from authToken.
                wsicClient.bookVaccine(prefs.getString("X_AUTH_TOKEN", ""), MyApplication.instance.bookVaccInput, geoCode).enqueue(new VaccineSlotBookingCallback(this));
            }
        });
        // Loading starts with the state list. Further lists are driven by VaccineStateListCallback and
        // the selections that follow.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        CountryCode countryCode = new CountryCode();
        // The country code is the stored GEO_CODE, or "" if none is stored.
        countryCode.set_country_code(geoCode);
        wsicClient.getStatelist(authToken, countryCode, geoCode).enqueue(new VaccineStateListCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Unlike the other vaccine screens, Back only finishes, returning to whatever activity
        // lies below in the stack.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

}
