/*
 * Builds and posts a new visitor booking from a form of fixed size: ten rows of name, phone and
 * dose, plus location, company, date and time fields. onCreate fills the three location spinners
 * with prompt-only lists and starts three requests at once: states, visitor vaccine doses and the
 * consent text. Each request has a callback that gets this activity and writes its public fields,
 * such as the option arrays, the location codes and the doseSlot values. submitBooking reads those
 * fields back, keeps only rows with a name, encrypts the values and posts them. A status code of
 * "1" in the reply returns to the history.
 */
package com.wipro.bto.project;

import app.callbacks.BaseActivity;
import app.callbacks.VisitorConsentCallback;
import app.callbacks.StateResponseCallback;
import app.callbacks.VisitorVaccineDosesCallback;
import app.network.ApiClientFactory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CountryCode;
import com.wipro.bto.project.models.QuestionsInput;
import com.wipro.bto.project.models.VisitorBookingInput;
import com.wipro.bto.project.models.VisitorBookingOutput;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new visitor booking: state, city and campus (each list loaded after the previous pick), the
 * company, date and time of the visit, up to ten visitors with name, phone and vaccine dose, and the
 * consent text from the server. Picking a campus shows the submit button.
 */
public class VisitorManagement_NewBooking extends BaseActivity {
    public ProgressBar progressBar;
    public String authToken27, geoCode32 = " ";
    public Spinner stateSpinner, citySpinner, campusSpinner;
    public String[] stateOptions, cityOptions, campusOptions;
    /**
     * stateCode, cityCode and campusCode start as null and are only set outside this class;
     * submitBooking encrypts them as it finds them.
     */
    public String reservedText1, stateCode, selectedItem, cityCode, reservedText3, campusCode;
    public View submitButton;
    public CheckBox consentCheckBox;
    public EditText companyName, visitDate, fromTime, toTime;
    /**
     * Indexes 0 to 9 hold visitors 1 to 10, in the same order as nameIds and phoneIds.
     */
    public EditText[] visitorNames = new EditText[10], visitorPhones = new EditText[10];
    public String defaultDoseText;
    public Spinner visitorDoseSpinner1, visitorDoseSpinner2, visitorDoseSpinner3, visitorDoseSpinner4, visitorDoseSpinner5,
            visitorDoseSpinner6, visitorDoseSpinner7, visitorDoseSpinner8, visitorDoseSpinner9, visitorDoseSpinner10;
    /** The encrypted dose picked for each visitor, written by the dose spinners' listeners. */
    public String doseSlot1, doseSlot2, doseSlot3, doseSlot4, doseSlot5, doseSlot6, doseSlot7, doseSlot8, doseSlot9, doseSlot10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_management_new_booking);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        progressBar = findViewById(R.id.ProgressBar);
        stateSpinner = findViewById(R.id.state_spinner);
        citySpinner = findViewById(R.id.city_spinner);
        campusSpinner = findViewById(R.id.campus_spinner);
        companyName = findViewById(R.id.ed_companyName);
        visitDate = findViewById(R.id.ed_visitDate);
        fromTime = findViewById(R.id.ed_fromTime);
        toTime = findViewById(R.id.ed_toTime);
        consentCheckBox = findViewById(R.id.cb_consent);
        submitButton = findViewById(R.id.btn_submit);
        // Index i holds the views of visitor i+1, and it must line up with the dose spinners and
        // the doseSlot fields of the same number.
        int[] nameIds = {R.id.ed_visitorName1, R.id.ed_visitorName2, R.id.ed_visitorName3, R.id.ed_visitorName4, R.id.ed_visitorName5,
                R.id.ed_visitorName6, R.id.ed_visitorName7, R.id.ed_visitorName8, R.id.ed_visitorName9, R.id.ed_visitorName10};
        int[] phoneIds = {R.id.ed_visitorPhone1, R.id.ed_visitorPhone2, R.id.ed_visitorPhone3, R.id.ed_visitorPhone4, R.id.ed_visitorPhone5,
                R.id.ed_visitorPhone6, R.id.ed_visitorPhone7, R.id.ed_visitorPhone8, R.id.ed_visitorPhone9, R.id.ed_visitorPhone10};
        for (int i = 0; i < 10; i++) {
            visitorNames[i] = findViewById(nameIds[i]);
            visitorPhones[i] = findViewById(phoneIds[i]);
        }
        visitorDoseSpinner1 = findViewById(R.id.spn_visitorDose1);
        visitorDoseSpinner2 = findViewById(R.id.spn_visitorDose2);
        visitorDoseSpinner3 = findViewById(R.id.spn_visitorDose3);
        visitorDoseSpinner4 = findViewById(R.id.spn_visitorDose4);
        visitorDoseSpinner5 = findViewById(R.id.spn_visitorDose5);
        visitorDoseSpinner6 = findViewById(R.id.spn_visitorDose6);
        visitorDoseSpinner7 = findViewById(R.id.spn_visitorDose7);
        visitorDoseSpinner8 = findViewById(R.id.spn_visitorDose8);
        visitorDoseSpinner9 = findViewById(R.id.spn_visitorDose9);
        visitorDoseSpinner10 = findViewById(R.id.spn_visitorDose10);

        // Until the server lists arrive (or when they fail) each spinner shows only its prompt.
        stateOptions = new String[]{getString(R.string.State)};
        cityOptions = new String[]{getString(R.string.City)};
        campusOptions = new String[]{getString(R.string.Campus)};
        defaultDoseText = getString(R.string.visitor_select_dose);
        stateSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner, stateOptions));
        citySpinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner, cityOptions));
        campusSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner, campusOptions));

        authToken27 = prefs.getString("X_AUTH_TOKEN", "");
        // Kept local: besides the geo code, it supplies the country for the state request below.
        SharedPreferences geoPrefs = getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        geoCode32 = geoPrefs.getString("GEO_CODE", "");

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks happen inside submitBooking, so the button always calls it.
                submitBooking();
            }
        });

        // One client serves all three requests. They run at once and may finish in any order.
        progressBar.setVisibility(View.VISIBLE);
        WSICClient api = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        CountryCode countryCode = new CountryCode();
        // The country is read from the "edCountry" key of the geo preferences at this moment and
        // sent encrypted.
        countryCode.set_country_code(cipher.encrypt(geoPrefs.getString("edCountry", "")));
        api.getStatelist(authToken27, countryCode, geoCode32).enqueue(new StateResponseCallback(this));
        api.getVisitorVaccineDoseList(authToken27, geoCode32).enqueue(new VisitorVaccineDosesCallback(this));
        QuestionsInput questionsInput = new QuestionsInput();
        // The consent text is looked up by this fixed question id, encrypted, the same way the
        // privacy screen looks up its policy.
        questionsInput.set_question_id(cipher.encrypt("Visitor Consent"));
        questionsInput.set_user_id(prefs.getString("UserID", ""));
        api.getQuestionsModel(authToken27, questionsInput, geoCode32).enqueue(new VisitorConsentCallback(this));
    }

    /**
     * Sends the booking: every visitor row with a name counts, with its phone and dose. All values
     * go encrypted; the ADID and the dose slots are already in that form.
     */
    public void submitBooking() {
        // Consent is checked first, so an unticked box stops the submit before any field is read.
        if (!consentCheckBox.isChecked()) {
            Toast.makeText(this, R.string.visitor_consent_required, Toast.LENGTH_SHORT).show();
            return;
        }
        // Gathered into an array so that slot i lines up with visitor row i in the loop below.
        String[] doseSlots = {doseSlot1, doseSlot2, doseSlot3, doseSlot4, doseSlot5, doseSlot6, doseSlot7, doseSlot8, doseSlot9, doseSlot10};
        List<String> names = new ArrayList<>(), phones = new ArrayList<>(), doses = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String name = visitorNames[i].getText().toString().trim();
            // A row counts only by its name: a phone or dose without a name is dropped, and a name
            // with an empty phone is still sent.
            if (!name.isEmpty()) {
                names.add(cipher.encrypt(name));
                phones.add(cipher.encrypt(visitorPhones[i].getText().toString().trim()));
                // The three lists stay aligned: names in rows 1 and 3 give lists of size 2, with
                // row 3 at index 1. The slot is added as it is, or null if it was never set.
                doses.add(doseSlots[i]);
            }
        }
        // Only the visit date and at least one named visitor are required here; the company and
        // the times may be empty.
        if (names.isEmpty() || visitDate.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            return;
        }
        VisitorBookingInput input = new VisitorBookingInput();
        // The ADID goes as stored, without encrypting it here.
        input.set_emp_ad_ph(prefs.getString("ADID", ""));
        input.set_state_code(cipher.encrypt(stateCode));
        input.set_city_code(cipher.encrypt(cityCode));
        input.set_campus_code(cipher.encrypt(campusCode));
        input.set_company_name(cipher.encrypt(companyName.getText().toString().trim()));
        input.set_visit_date(cipher.encrypt(visitDate.getText().toString().trim()));
        input.set_from_time(cipher.encrypt(fromTime.getText().toString().trim()));
        input.set_to_time(cipher.encrypt(toTime.getText().toString().trim()));
        // isoDateFormat comes from BaseActivity. When it is null, an empty string is encrypted and
        // sent as the booking date.
        input.set_booking_date(cipher.encrypt(isoDateFormat != null ? isoDateFormat.format(new Date()) : ""));
        // Counts the named rows: names in rows 1 and 3 give "2".
        input.set_no_of_visitors(cipher.encrypt(String.valueOf(names.size())));
        input.set_visitor_name(names);
        input.set_visitor_phone(phones);
        input.set_vaccine_doses(doses);
        progressBar.setVisibility(View.VISIBLE);
        // Blocks a second submit while the request is in flight; both reply paths make the button
        // clickable again.
        submitButton.setClickable(false);
        WSICClient api = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        api.postVistorBooking(authToken27, input, geoCode32).enqueue(new Callback<VisitorBookingOutput>() {
            @Override
            public void onResponse(@NonNull Call<VisitorBookingOutput> call, @NonNull Response<VisitorBookingOutput> response) {
                progressBar.setVisibility(View.GONE);
                submitButton.setClickable(true);
                VisitorBookingOutput output = response.body();
                // Both status fields must be present before anything is decrypted, since each is
                // decrypted below.
                if (response.isSuccessful() && output != null && output.getStatus_code() != null && output.getStatus_msg() != null) {
                    Toast.makeText(VisitorManagement_NewBooking.this, cipher.decrypt(output.getStatus_msg()), Toast.LENGTH_SHORT).show();
                    // Any other status only shows the server's message, and the form stays filled
                    // in.
                    if (cipher.decrypt(output.getStatus_code()).equalsIgnoreCase("1")) {
                        // Back to the history, which loads again with the new booking.
                        startActivity(new Intent(VisitorManagement_NewBooking.this, VisitorManagement.class));
                        // Clears this form and the old history below it, so the new history, which
                        // loads again with the new booking, becomes the root.
                        finishAffinity();
                    }
                } else if (response.code() == 401) {
                    showSessionExpiredDialog(VisitorManagement_NewBooking.this);
                } else {
                    Toast.makeText(VisitorManagement_NewBooking.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<VisitorBookingOutput> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                submitButton.setClickable(true);
                Toast.makeText(VisitorManagement_NewBooking.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the other screens' back handling, home here only finishes and returns to the
            // screen below, which is the history when the form was opened from there.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
