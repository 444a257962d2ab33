/*
 * Collects a new user's registration details, checks them in a fixed order and posts them to the
 * registration service, then moves to verification when the service accepts them. onCreate binds
 * the views, fills the spinners and wires the listeners. The date-of-birth picker sets the age
 * field and the gender spinner sets the gender field, and onClick reads both later. onClick runs
 * the checks in turn, stops at the first failure and shows one toast; only when every check passes
 * does it build a Registration and enqueue the call. The asynchronous callback hides the progress
 * bar and then either opens VerificationActivity with the phone number or shows a message.
 */
package com.wipro.bto.project;

import app.util.StringUtils;
import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.RegisterDismissListener;
import app.callbacks.RegisterAgeDismissListener;
import app.callbacks.RegisterOkListener;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.Registration;
import com.wipro.bto.project.models.RegistrationResponse;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>Responsible to register the user if not a existed user</h1> In this activity
 * user can able to register with the all the required details.
 * Its validates the input data before doing a API request to create a record of the user.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only by the gender spinner's selection listener and sent as the sex field; it stays null
     * until a selection event fires.
     */
    public String gender;
    public Spinner genderSpinner;
    public Dialog termsDialog;
    public EditText firstName, lastName, dobField, phoneField, emailField, streetField;
    public Spinner stateSpinner, citySpinner, countrySpinner;
    /**
     * Holds a single placeholder entry, and the city spinner's selection is not read on submit.
     */
    public String[] cityOptions = {"City"};
    public EditText alternatePhoneField;
    public CheckBox termsCheckBox, consentCheckBox;
    public TextView alternateCountryCodeView;
    public DatePickerDialog datePickerDialog;
    /**
     * With only this entry, the country spinner and the alternate code label both show "+91".
     */
    public String[] countryCodeOptions = {"+91"};
    public EditText zipField;
    /**
     * These are fields rather than locals because the response callback reads phone after onClick
     * has returned, to pass it to the verification screen.
     */
    public String phone, countryCode;
    /**
     * Whole years, computed in the date-picker callback; it keeps its default 0 until a date is
     * picked, so submitting without a birth date fails the under-12 check.
     */
    public int age;
    public ProgressBar progressBar;

    @Override
    public void onClick(View v) {
        // Each validation branch only assigns the toast, and the toast is shown once at the end,
        // so one tap shows exactly one message, or none on the path that starts the request.
        Toast toast = null;
        if (v.getId() == R.id.submit_button) {
            String firstNameTxt = firstName.getText().toString();
            String lastNameTxt = lastName.getText().toString();
            phone = phoneField.getText().toString();
            String emailTxt = emailField.getText().toString();
            String streetTxt = streetField.getText().toString();
            countryCode = countrySpinner.getSelectedItem().toString();
            String dobTxt = dobField.getText().toString();
            String zip_province_cityCode = zipField.getText().toString();
            String alternatePhoneTxt = alternatePhoneField.getText().toString();
            // Required fields are email, phone, first name, country code and ZIP; last name, birth
            // date and alternate phone are not required here.
            if (TextUtils.isEmpty(emailTxt) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(firstNameTxt) || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(zip_province_cityCode)) {
                toast = Toast.makeText(this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT);
            } else if ((!TextUtils.isEmpty(firstNameTxt)) && (!firstNameTxt.matches("^[\\p{L} .'-]+$")) || ((!TextUtils.isEmpty(lastNameTxt)) && (!lastNameTxt.matches("^[\\p{L} .'-]+$")))) {
                toast = Toast.makeText(this, R.string.PleaseProvideValidName, Toast.LENGTH_SHORT);
            } else if ((!TextUtils.isEmpty(emailTxt)) && (!emailTxt.matches("^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$"))) {
                toast = Toast.makeText(this, R.string.PleaseProvideValidEmail, Toast.LENGTH_SHORT);
            } else if (age < 12) {
                toast = Toast.makeText(this, R.string.AgeShouldBeMin12Yrs, Toast.LENGTH_SHORT);
            } else if (phone.length() != 10 || phone.matches("0000000000")) {

                toast = Toast.makeText(this, R.string.pleasePovideValidMobileNumber, Toast.LENGTH_SHORT);
            } else if ((zip_province_cityCode.length() != 6)) {
                toast = Toast.makeText(this, R.string.PleaseProvideValidZipCode, Toast.LENGTH_SHORT);
            } else if (phone.equals(alternatePhoneTxt)) {
                toast = Toast.makeText(this, R.string.PhoneNumbersShouldNotBeTheSame, Toast.LENGTH_SHORT);
            } else if (!phone.matches("\\d{10}")) {

                toast = Toast.makeText(this, R.string.pleasePovideValidMobileNumber, Toast.LENGTH_SHORT);
            } else if (!termsCheckBox.isChecked()) {
                toast = Toast.makeText(this, R.string.TermsAndConditions, Toast.LENGTH_SHORT);
            } else if (!consentCheckBox.isChecked()) {
                toast = Toast.makeText(this, R.string.OwnConsent, Toast.LENGTH_SHORT);
            } else if (!streetTxt.matches("^[a-zA-Z0-9 ,-/]+$")) {
                toast = Toast.makeText(this, R.string.StreetAddress, Toast.LENGTH_SHORT);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar shown just above is hidden again in both callbacks.
                WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api.example/Covid-19-PROD/");
                Registration registration = new Registration();
                registration.setFirst_name(firstNameTxt);
                registration.setLast_name(lastNameTxt);
                // Age is sent as the fixed string "0", so the server gets the birth date and not a
                // computed age; the ZIP value goes into the app code field, and the city and state
                // codes are sent as null.
                registration.setAge("0");
                registration.setSex(gender);
                registration.setEmail(emailTxt);
                registration.setPhone(phone);
                registration.setDob(dobTxt);
                registration.set_app_code(zip_province_cityCode);
                registration.setAlt_phone(alternatePhoneTxt);
                registration.setCountry_code(countryCode);
                registration.setCity_code(null);
                registration.setState_code(null);
                registration.setStreet(streetTxt);
                registration.setDevice_type(getString(R.string.Android));

                Call<List<RegistrationResponse>> listCall = wsicClient.getRegistrationStatus(registration);
                // enqueue runs the call in the background and, with Retrofit on Android, delivers
                // onResponse or onFailure on the main thread, so the callbacks can touch views
                // directly.
                listCall.enqueue(new Callback<List<RegistrationResponse>>() {
                    @Override
                    public void onResponse(Call<List<RegistrationResponse>> call, Response<List<RegistrationResponse>> response) {
                        progressBar.setVisibility(View.GONE);
                        Toast toast;
                        if (response.isSuccessful()) {
                            List<RegistrationResponse> mRegistrationResponse = response.body();
                            // Only the first element is inspected, and it must carry both a flag
                            // and a message; a null or empty body, or a missing field, ends
                            // silently with only the progress bar hidden.
                            if (mRegistrationResponse != null && !mRegistrationResponse.isEmpty() && mRegistrationResponse.get(0).getStatus_flag() != null && mRegistrationResponse.get(0).getStatus_msg() != null) {
                                // A flag of 1 means success: the phone number goes to
                                // VerificationActivity under the "Mobile" extra, and this screen
                                // stays on the back stack. Any other flag shows the server's
                                // message.
                                if (mRegistrationResponse.get(0).getStatus_flag() == 1) {
                                    Intent intent = new Intent(RegisterActivity.this, VerificationActivity.class);
                                    intent.putExtra("Mobile", phone);
                                    startActivity(intent);
                                } else {
                                    toast = Toast.makeText(RegisterActivity.this, mRegistrationResponse.get(0).getStatus_msg(), Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        } else {
                            // Reached when the HTTP status is not in the 2xx range.
                            toast = Toast.makeText(RegisterActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RegistrationResponse>> call, Throwable t) {
                        // Reached on a transport-level failure such as no connection; it is
                        // handled the same way as an unsuccessful status.
                        progressBar.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(RegisterActivity.this, R.string.failureResponse, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
        }
        if (toast != null) toast.show();
    }

    /**
     * A single placeholder entry for the state spinner; the selection is not read on submit, which
     * sends a null state code.
     */
    public String STATE[] = {"State/Province*"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        // Set button click listener
        LinearLayout loginLayout = findViewById(R.id.ll_login);
        // finishAffinity clears every activity in this task, so pressing back from login does not
        // return to registration.
        loginLayout.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                                               finishAffinity();
                                           }
                                       }
        );


        Toolbar toolbar;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow shown here is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        progressBar = findViewById(R.id.progress_register);
        stateSpinner = findViewById(R.id.state_spinner);
        // Adapter for the state/province spinner
        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, STATE);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(arrayAdapter);
        // Adapter to select the Perspective Location city
        citySpinner = findViewById(R.id.city_spinner);
        ArrayAdapter<CharSequence> cityArrayAdapter = new ArrayAdapter<CharSequence>(this, R.layout.custom_spinner, cityOptions);
        // Set the ArrayAdapter to the spinner
        cityArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityArrayAdapter);
        //Called when the country code spinner items are clicked


        countrySpinner = findViewById(R.id.country_spinner);
        // The flag layout serves both the closed spinner and its drop-down rows, so the selected
        // view contains the tv_country_code view that onItemSelected looks up.
        ArrayAdapter countryAdapter = new ArrayAdapter(this, R.layout.spinner_item_flag, countryCodeOptions); //selected item will look like a spinner set from XML
        countryAdapter.setDropDownViewResource(R.layout.spinner_item_flag);
        countrySpinner.setAdapter(countryAdapter);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // view is the selected row inflated from spinner_item_flag; its text view gets the
                // flag drawable on its left side.
                TextView spinnerTextView = view.findViewById(R.id.tv_country_code);
                String countryCodeTxt = parent.getItemAtPosition(position).toString();
                // Copies the chosen code onto the alternate phone label, so both numbers show the
                // same prefix.
                alternateCountryCodeView.setText(countryCodeTxt);

                // Any code other than "+91" gets the United Kingdom flag drawable.
                if (countrySpinner.getSelectedItem().equals("+91")) { //iff user has selected India
                    spinnerTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag_india, 0, 0, 0);
                } else {
                    spinnerTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag_united_kingdom, 0, 0, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        genderSpinner = findViewById(R.id.gender_spinner);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's current item, so gender holds whatever was last selected
                // when submit is tapped.
                gender = genderSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Edit text fields reference
        firstName = findViewById(R.id.firstName_editText);
        lastName = findViewById(R.id.lastName_editText);
        dobField = findViewById(R.id.dob_txt);
        phoneField = findViewById(R.id.phone_editText);
        emailField = findViewById(R.id.email_editText);
        streetField = findViewById(R.id.streetHouse_editText);
        // Submit button and check box reference

        Button submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        termsCheckBox = findViewById(R.id.terms_checkBox);
        consentCheckBox = findViewById(R.id.own_consent);

        alternateCountryCodeView = findViewById(R.id.alternate_country_code);
        alternatePhoneField = findViewById(R.id.alternatePhone_editText);
        zipField = findViewById(R.id.ed_ZIP);
        // A single Dialog instance is reused, and its content view and listeners are rebuilt on
        // every tap of the terms link.
        termsDialog = new Dialog(this);
        TextView tvTermsCondition = findViewById(R.id.tv_tandC);
        tvTermsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsDialog.setContentView(R.layout.dialog_terms_and_conditions);
                Button accept = termsDialog.findViewById(R.id.accept);
                Button decline = termsDialog.findViewById(R.id.decline);
                WebView tandc = termsDialog.findViewById(R.id.tandC_webview);
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // passing it to an outside browser.
                tandc.setWebViewClient(new WebViewClient());
                String termsandconditionsUrl = "https://health.example/Cov19mob_news/TermCon.html";
                tandc.loadUrl(termsandconditionsUrl);
                tandc.getSettings().setJavaScriptEnabled(true);
                accept.setOnClickListener(new RegisterOkListener(
                        RegisterActivity.this));
                decline.setOnClickListener(new RegisterDismissListener(RegisterActivity.this));
                StringUtils.setWindowColor(0,termsDialog.getWindow());
                termsDialog.show();
                // The window size is set after show(), so the dialog spans the screen width and
                // wraps its content height.
                termsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        // Instantiate a Calendar instance
        final Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // OnClick listener for the date of birth
        dobField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog = new DatePickerDialog(RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Calendar months are 0-based, hence month + 1; there is no zero padding,
                        // so the fifth day of the third month reads "5-3-" followed by the year.
                        String dobTxt = day + "-" + (month + 1) + "-" + year;
                        dobField.setText(dobTxt);

                        // Calculate user age
                        Calendar dob = Calendar.getInstance();
                        Calendar today = Calendar.getInstance();
                        dob.set(year, month, day);
                        // Age is the difference in years, minus one if this year's birthday has
                        // not yet come by day of year. For example, a difference of 14, with today
                        // at day 100 and the birthday at day 150, gives 13.
                        age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                            age--;
                        }
                        // Under 12, the alert is shown and the field is cleared, but age keeps its
                        // low value, so submit stays blocked until a valid date is picked.
                        if (age < 12) {
                            String message = RegisterActivity.this.getString(R.string.AgeShouldBemin);
                            new AlertDialog.Builder(RegisterActivity.this)
                                    .setMessage(message)
                                    .setPositiveButton("OK", new RegisterAgeDismissListener(RegisterActivity.this))
                                    .create()
                                    .show();
                            dobField.setText("");
                        }
                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
               // Blocks future dates, so the computed age cannot be negative.
               datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes the activity; returning false does not stop that finish.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
