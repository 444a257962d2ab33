/*
 * Runs a form to add or edit one family member, prefilled from prefs values that the list screen
 * writes. Stored name, DOB and contact are decrypted into the fields; a stored gender selects its
 * spinner entry. Choosing any gender other than the placeholder requests relations, handled by
 * RelationSpinnerCallback. Save checks name, gender, DOB, a ten-digit contact and relation, then
 * encrypts each value into a VaccineDetailsInput and posts it with the stored insert/update flag
 * and rid; VaccineFamilyCallback handles the reply. Discard, back and up return to the list
 * screen.
 */
package com.wipro.bto.project;

import app.network.ApiClientFactory;
import app.callbacks.BaseActivity;
import app.callbacks.RelationSpinnerCallback;
import app.callbacks.VaccineFamilyCallback;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.VaccineDetailsInput;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VaccineManagement_FamilyMemberDetails extends BaseActivity {

    public TextView tv_Name, tv_DOB;
    public Spinner sp_gender, sp_relation;
    public Button bt_Save, bt_Discard;
    public EditText ed_contact;
    public ProgressBar ProgressBar;
    /**
     * Holds the chosen birth date and sets the picker's opening date; it starts at the current
     * time.
     */
    public Calendar calendar1 = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener dobListener;
    /**
     * Index 0 of each array is a placeholder that save rejects; relation starts with only that
     * entry.
     */
    public String[] gender, relation;

    public String authToken20, userID, dob;
    public String insertUpdateFlag = "0", rid = "";
    public SharedPreferences prefs9;
    public String relationID;
    public String relationName = "";
    public int relationPosition = 0;
    public String geoCode24 = " ";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(VaccineManagement_FamilyMemberDetails.this, VaccineManagement_AddFamily.class));
            finishAffinity();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(VaccineManagement_FamilyMemberDetails.this, VaccineManagement_AddFamily.class));
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_management__family_member_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }

        bt_Save = findViewById(R.id.bt_Save);
        bt_Discard = findViewById(R.id.bt_Discard);
        ProgressBar = findViewById(R.id.ProgressBar);
        tv_Name = findViewById(R.id.tv_Name);
        tv_DOB = findViewById(R.id.tv_DOB);
        sp_gender = findViewById(R.id.sp_gender);
        sp_relation = findViewById(R.id.sp_relation);
        ed_contact = findViewById(R.id.ed_contact);

        userID = prefs.getString("UserID", "");
        authToken20 = prefs.getString("X_AUTH_TOKEN", "");

        insertUpdateFlag = prefs.getString("insert_Update_flag", "0");
        // RID is kept encrypted in prefs, so it is decrypted here and encrypted again when the
        // request is built.
        rid = cipher.decrypt(prefs.getString("RID", ""));

        String employeeName = prefs.getString("Employee Name", "");

        // A stored gender must equal one of these strings exactly for the prefill lookup to find
        // its position.
        gender = new String[]{"Gender", "Male", "Female", "Transmale", "Transfemale", "Genderqueer"};
        relation = new String[]{"Relation"};

        String fullName = prefs.getString("FullNAme", "");
        String gender1 = prefs.getString("Gender1", "");
        String dobb = prefs.getString("DOBB", "");
        String contact = prefs.getString("ContactDetails", "");
        relationName = prefs.getString("relation", "");

        prefs9 = getSharedPreferences("FIREBASE_TOKEN", 0);
        geoCode24 = prefs9.getString("GEO_CODE", "");

        bt_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = tv_Name.getText().toString();
                String gender = sp_gender.getSelectedItem().toString();
                String relation = sp_relation.getSelectedItem().toString();
                String dob = tv_DOB.getText().toString();
                String contact = ed_contact.getText().toString();
                Toast toast;
                // The name and DOB label must be non-empty and gender must not be the placeholder;
                // only then is the contact checked.
                if (!name.equalsIgnoreCase("") && name.length() != 0
                        && !"Gender".equalsIgnoreCase(gender) && !dob.equalsIgnoreCase("")
                        && dob.length() != 0) {
                    // The contact must be exactly ten digits: "12345 6789" has length 10 but fails
                    // \d{10}, so it gets this toast.
                    if (contact.equalsIgnoreCase("") || contact.length() != 10 || !contact.matches("\\d{10}")) {
                        toast = Toast.makeText(VaccineManagement_FamilyMemberDetails.this, "Please enter a valid contact number", Toast.LENGTH_SHORT);
                    } else {
                        // Relation is checked last, so a missing relation is reported only once
                        // the contact is valid.
                        if (!"Relation".equalsIgnoreCase(relation)) {
                            ProgressBar.setVisibility(View.VISIBLE);
                            WSICClient apiInterface = ApiClientFactory.create(WSICClient.class, "https://vaccine-gateway.example/Covid-19-PROD/");

                            VaccineDetailsInput vaccineDetailsInput = new VaccineDetailsInput();
                            vaccineDetailsInput.set_user_id(userID);
                            vaccineDetailsInput.set_display_name(cipher.encrypt(name));
                            vaccineDetailsInput.set_gender(cipher.encrypt(gender));
                            // Reads the field dob, set either by the picker through isoDateFormat
                            // or by prefill from the stored value. The local dob above holds only
                            // the label text.
                            vaccineDetailsInput.set_dob(cipher.encrypt(VaccineManagement_FamilyMemberDetails.this.dob));
                            vaccineDetailsInput.set_phone(cipher.encrypt(contact));
                            vaccineDetailsInput.set_relation_id(cipher.encrypt(relationID));
                            vaccineDetailsInput.set_type(cipher.encrypt("2"));
                            vaccineDetailsInput.set_rid(cipher.encrypt(rid));
                            vaccineDetailsInput.set_insert_update_flag(cipher.encrypt(insertUpdateFlag));

                            VaccineFamilyCallback vaccineFamilyCallback = new VaccineFamilyCallback(VaccineManagement_FamilyMemberDetails.this);
                            apiInterface.postVaccineDetails(authToken20, vaccineDetailsInput, geoCode24).enqueue(vaccineFamilyCallback);

                            // The return skips toast.show() below; every other branch assigns
                            // toast, so it is always set when shown.
                            return;
                        } else {
                            toast = Toast.makeText(VaccineManagement_FamilyMemberDetails.this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT);
                        }
                    }

                } else {
                    toast = Toast.makeText(VaccineManagement_FamilyMemberDetails.this, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });

        bt_Discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Discard posts nothing and relaunches the list screen, clearing this activity
                // through finishAffinity.
                startActivity(new Intent(VaccineManagement_FamilyMemberDetails.this, VaccineManagement_AddFamily.class));
                finishAffinity();

            }
        });

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Keeps two forms of the date: displayDateFormat for the label and isoDateFormat for
        // the request.
        dobListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, like Calendar.MONTH, so the values pass
                // straight through.
                calendar1.set(Calendar.YEAR, year);
                calendar1.set(Calendar.MONTH, month);
                calendar1.set(Calendar.DAY_OF_MONTH, day);
                // If formatting throws, the stack trace is printed and the error goes no further.
                try {
                    tv_DOB.setText(displayDateFormat.format(calendar1.getTime()));
                    dob = isoDateFormat.format(calendar1.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        tv_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at calendar1, which is either the last picked date or the time
                // this activity was created.
                DatePickerDialog dpDialog1 = new DatePickerDialog(VaccineManagement_FamilyMemberDetails.this, dobListener, calendar1.get(Calendar.YEAR),
                        calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));

                // latest selectable date: 18 years of 365.2425 days before now
                dpDialog1.getDatePicker().setMaxDate(System.currentTimeMillis() - 568025136000L);
                dpDialog1.show();
            }
        });

        // Both spinners show custom_spinner when closed and the platform dropdown item layout when
        // open.
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner, gender);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_gender.setAdapter(adapter);

        final ArrayAdapter adapter1 = new ArrayAdapter(this, R.layout.custom_spinner, relation);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_relation.setAdapter(adapter1);

        // Prefill happens only for non-empty stored values; the list screen's save button blanks
        // them, so a new entry starts empty.
        if (!fullName.equalsIgnoreCase("")) {
            tv_Name.setText(cipher.decrypt(fullName));
        }

        if (!dobb.equalsIgnoreCase("")) {
            // The field dob keeps the stored yyyy-MM-dd text for the request, while the label gets
            // dd-MM-yyyy, so "2001-03-09" is shown as "09-03-2001".
            dob = cipher.decrypt(dobb);
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = null;
            try {
                date = inputFormat.parse(cipher.decrypt(dobb));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_DOB.setText(outputFormat.format(date));
        }

        if (!contact.equalsIgnoreCase("")) {
            ed_contact.setText(cipher.decrypt(contact));
        }

        if (!gender1.equalsIgnoreCase("")) {
            // getPosition matches the decrypted stored value against the gender array used to
            // build this adapter.
            int spinnerPosition = adapter.getPosition(cipher.decrypt(gender1));
            sp_gender.setSelection(spinnerPosition);
        }

        sp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Indexing gender works because the adapter was built from the same array, so
                // positions line up.
                String selectedItem = gender[i];
                if (!selectedItem.equals("Gender")) {
                    // Resets the count of matching relations that the callback uses to size its
                    // lists.
                    relationPosition = 0;
                    // sp_relation is hidden and ProgressBar shown while the request runs. Each new
                    // non-placeholder gender selection sends another request.
                    sp_relation.setVisibility(View.GONE);
                    ProgressBar.setVisibility(View.VISIBLE);
                    WSICClient apiInterface = ApiClientFactory.create(WSICClient.class, "https://vaccine-gateway.example/Covid-19-PROD/");
                    RelationSpinnerCallback relationSpinnerCallback = new RelationSpinnerCallback(VaccineManagement_FamilyMemberDetails.this);
                    // The relations request needs no body beyond the auth token and geo code. The
                    // reply goes to RelationSpinnerCallback, which is given this activity.
                    apiInterface.getRelations(authToken20, geoCode24).enqueue(relationSpinnerCallback);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
