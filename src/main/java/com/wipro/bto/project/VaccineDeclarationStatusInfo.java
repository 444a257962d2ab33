/*
 * Collects a user's vaccination declaration (dose status, government ID, allergies, comorbidities,
 * medication and vaccination date) and passes it on for booking. onCreate binds the views,
 * registers this activity as click handler for seven controls, and starts four parallel requests
 * for vaccine types, document types, allergies and comorbidities, each sent with the stored auth
 * token and geo code. onClick branches on the clicked view: Yes asks for dose details, No reveals
 * the government ID section, Next validates and fills the shared booking input before opening slot
 * booking, and Continue books a first dose directly. The fields are public, and the listener and
 * callback objects built here all receive this activity. The flags firstDose, hasTakenFirstDoseNo
 * and datePickerDisabled decide which dose and vaccine ids Next sends and whether the date picker
 * opens.
 */
package com.wipro.bto.project;

import app.util.StringUtils;
import app.network.ApiClientFactory;
import app.adapters.VaccineAdapter;
import app.callbacks.AllergiesCallback;
import app.callbacks.AllergyListCallback;
import app.callbacks.BaseActivity;
import app.callbacks.BookVaccineCallback;
import app.callbacks.DocumentTypeCallback;
import app.callbacks.IdTypeSelectListener;
import app.callbacks.StatusInfoClickListener;
import app.callbacks.VaccineDatePickerListener;
import app.callbacks.VaccineDeclarationToggleListener;
import app.callbacks.VaccineDoseCallback;
import app.callbacks.VaccineListCallback;
import app.callbacks.VaccineStatusCheckedListener;
import app.callbacks.VaccineStatusClickListener;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllergyInput;
import com.wipro.bto.project.models.BookVaccOutput;
import com.wipro.bto.project.models.BookVaccInput;
import com.wipro.bto.project.models.Documenttype;
import com.wipro.bto.project.models.SecondFutureDate;
import com.wipro.bto.project.models.SecondFutureDateOutput;
import com.wipro.bto.project.models.VaccAllergiesOutput;
import com.wipro.bto.project.models.VaccDoseListInput;
import com.wipro.bto.project.models.VaccDoseListOutput;
import com.wipro.bto.project.models.VaccListOutput;
import com.wipro.bto.project.models.VaccineAllergies;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Seven views register this activity as their click listener in onCreate, and onClick dispatches
 * on their ids: the two dose buttons, the date view, Next, both save buttons and Continue.
 */
public class VaccineDeclarationStatusInfo extends BaseActivity
        implements View.OnClickListener {

    public Button yesButton;

    public Button noButton;

    public Button nextButton;

    public LinearLayout hasTakenYesLayout;

    public LinearLayout allergiesSpinnerLayout;

    public LinearLayout comorbiditiesSpinnerLayout;

    public Switch allergiesSwitch;

    public Switch comorbiditiesSwitch;

    public Switch medicationSwitch;

    public Switch doctorConsultSwitch;

    public RelativeLayout comorbiditiesView;

    public RelativeLayout allergiesView;

    public Button allergiesSaveButton;

    public Button comorbiditiesSaveButton;

    public Button continueButton;

    public RecyclerView allergiesRecyclerView;

    public RecyclerView comorbiditiesRecyclerView;

    public ProgressBar progressBar;

    public LinearLayout govtDetailsLayout;

    public TextView allergiesLabel;

    public TextView comorbiditiesLabel;

    public TextView secondDoseMessage;

    public DatePickerDialog.OnDateSetListener dateSetListener;

    public Spinner vaccineTypeSpinner;

    public Spinner govtIdTypeSpinner;

    public TextView vaccinationDateView;

    public TextView allergyMessageView;

    public EditText panCardNumber;

    public EditText aadhaarCardNumber;

    public EditText driverLicenseNumber;

    public EditText passportNumber;

    public EditText cowinRegNumber;

    public EditText medicationInput;

    public ArrayList<VaccineAllergies> allergiesList = new ArrayList<VaccineAllergies>();

    /**
     * Starts null; hasAllergiesSelected treats a null adapter or null list as nothing selected,
     * while the allergies save button and Next read allergiesAdapter.allergies directly.
     */
    public VaccineAdapter allergiesAdapter = null;

    public ArrayList<VaccineAllergies> comorbiditiesList = new ArrayList<VaccineAllergies>();

    public VaccineAdapter comorbiditiesAdapter = null;

    /**
     * Captured when the activity is constructed; its year, month and day are the initial values of
     * the date picker dialog.
     */
    public Calendar calendar3 = Calendar.getInstance();

    /**
     * Holds the chosen date as yyyy-MM-dd text, set to today in onCreate; Continue and
     * loadSecondDoseDate send it encoded.
     */
    public String selectedDate;

    /**
     * Placeholder shown before a vaccine type is chosen; Continue compares the spinner selection
     * with it to detect that no type was picked.
     */
    public String defaultVaccineTypeText = "Choose Vaccination Type";

    /**
     * Placeholder for the ID type spinner; both validation chains in Next compare against it
     * first.
     */
    public String defaultGovtIdText = "Choose Govt Id Type";

    /**
     * Begins with the placeholder as its only entry, so an unpopulated spinner can offer nothing
     * else.
     */
    public String vaccineTypeItems[] = new String[]{defaultVaccineTypeText};

    public String govtIdTypeItems[] = new String[]{defaultGovtIdText};

    public ArrayList<Documenttype> documentTypes = new ArrayList<Documenttype>();

    public ArrayList<VaccListOutput> vaccineList = new ArrayList<VaccListOutput>();

    /**
     * Starts true and is cleared only by the No button in this class; Next uses it to pick both
     * the dose id and the way the vaccine id is resolved.
     */
    public boolean firstDose = true;

    /**
     * Sent as the vaccine id by Next when firstDose is false and hasTakenFirstDoseNo is false.
     */
    public String previousVaccineId = "";

    /**
     * Set true by No and false by Yes; it chooses the validation branch in Next and forces a null
     * vaccine id there.
     */
    public boolean hasTakenFirstDoseNo = false;

    public SharedPreferences firebasePrefs;
    
    /**
     * When true, clicking the date view does nothing.
     */
    public boolean datePickerDisabled = false;

    /**
     * Replaced in onCreate by the stored geo code (empty if none is stored) and passed with every
     * request this activity makes.
     */
    public String geoCode22=" ";

    /**
     * Built in onCreate with the pattern yyyy-MM-dd and the default locale.
     */
    public SimpleDateFormat dateFormat;

    /**
     * Sets up the screen in a fixed order: layout, toolbar, stored geo code, view lookups,
     * listeners, today's date, then the four network requests. The views must be found before
     * listeners are attached, and geoCode22 must be read before the requests that carry it.
     */
    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        setContentView(R.layout.activity_vaccine_declaration_status_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back arrow raises android.R.id.home, which onOptionsItemSelected sends to
        // onBackPressed.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        // Opens a private preferences file and reads GEO_CODE from it; when the key is absent
        // geoCode22 becomes the empty string.
        firebasePrefs = getSharedPreferences("FIREBASE_TOKEN",MODE_PRIVATE);
        geoCode22=firebasePrefs.getString("GEO_CODE","");

        yesButton = (Button)findViewById(R.id.btnHasTakenFirstDoesYes);

        noButton = (Button)findViewById(R.id.btnHasTakenFirstDoesNo);

        nextButton = (Button)findViewById(R.id.vacDeStatusInfoNextBtn);

        hasTakenYesLayout = (LinearLayout)findViewById(R.id.infoHasTakenFirstDoesYesLay);

        allergiesSpinnerLayout = (LinearLayout)findViewById(R.id.vaccServeyAllergiesSpinnerLay);

        comorbiditiesSpinnerLayout = (LinearLayout)findViewById(R.id.vaccSerComorbiditiesSpinnerLay);

        comorbiditiesView = (RelativeLayout)findViewById(R.id.vaccComorbiditiesView);

        allergiesView = (RelativeLayout)findViewById(R.id.vaccAllergiesView);

        allergiesSaveButton = (Button)findViewById(R.id.vaccAllergiesSaveBtn);

        comorbiditiesSaveButton = (Button)findViewById(R.id.vaccComorbiditiesSaveBtn);

        allergiesRecyclerView = (RecyclerView)findViewById(R.id.vaccAllergiesRecyV);

        comorbiditiesRecyclerView = (RecyclerView)findViewById(R.id.vaccComorbiditiesRecyV);

        progressBar = (ProgressBar) findViewById(R.id.vaccDecStatusProgressBar);

        continueButton = (Button) findViewById(R.id.vaccContinueBtn);

        govtDetailsLayout = (LinearLayout)findViewById(R.id.govtDetailsLay);

        allergiesLabel = (TextView) findViewById(R.id.vaccServeyAllergiesSpinner);

        comorbiditiesLabel = (TextView) findViewById(R.id.vaccSerComorbiditiesSpinner);

        secondDoseMessage = (TextView) findViewById(R.id.tv_secondDoseMSG);

        vaccineTypeSpinner = (Spinner) findViewById(R.id.vaccinationTypeInfo);

        govtIdTypeSpinner = (Spinner) findViewById(R.id.vaccGovtIdTypeSpinner);

        vaccinationDateView = (TextView) findViewById(R.id.vaccinationDateInfo);

        medicationInput = (EditText)findViewById(R.id.isOnMedicationExt);

        allergyMessageView = (TextView) findViewById(R.id.alleCormMedYesMsgTxt);

        aadhaarCardNumber = (EditText) findViewById(R.id.adharCardNumber);

        panCardNumber = (EditText) findViewById(R.id.panCardNumber);

        driverLicenseNumber = (EditText) findViewById(R.id.driverLicenseNumber);

        passportNumber = (EditText) findViewById(R.id.passoprtNumber);

        cowinRegNumber = (EditText) findViewById(R.id.vaccCowinRegisterNumber);

        allergiesSwitch = (Switch) findViewById(R.id.sufferingFromAnyAllergiesTogBtn);

        comorbiditiesSwitch = (Switch) findViewById(R.id.hasHistoryOfComorbiditiesTogBtn);

        medicationSwitch = (Switch) findViewById(R.id.isOnMedicationTogBtn);

        doctorConsultSwitch = (Switch) findViewById(R.id.doctorConsulReqTitleTogBtn);

        // Both checked listeners receive the layout they control, so each switch drives its own
        // chooser section.
        allergiesSwitch.setOnCheckedChangeListener((new VaccineStatusCheckedListener(this, allergiesSpinnerLayout)));

        comorbiditiesSwitch.setOnCheckedChangeListener(new VaccineStatusCheckedListener(this, comorbiditiesSpinnerLayout));

        // The medication switch gets a different listener type from the allergy and comorbidity
        // switches.
        medicationSwitch.setOnCheckedChangeListener(new VaccineDeclarationToggleListener(this));

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date aDate = Calendar.getInstance().getTime();

        // Today is formatted as a four-digit year, two-digit month and two-digit day joined by
        // hyphens, matching the text later sent as the vaccination date.
        selectedDate = dateFormat.format(aDate);

        vaccinationDateView.setText(selectedDate);

        // Accessibility text is built by appending the date directly after the fixed phrase.
        vaccinationDateView.setContentDescription(StringUtils.builderOf("Selected vaccination date").append(selectedDate).toString());

        yesButton.setOnClickListener(this);

        noButton.setOnClickListener(this);

        vaccinationDateView.setOnClickListener(this);

        nextButton.setOnClickListener(this);


        allergiesSaveButton.setOnClickListener(this);

        comorbiditiesSaveButton.setOnClickListener(this);

        continueButton.setOnClickListener(this);

        // Tapping the allergy or comorbidity label opens its chooser through a dedicated listener
        // that holds this activity.
        allergiesLabel.setOnClickListener(new StatusInfoClickListener(this));

        comorbiditiesLabel.setOnClickListener(new VaccineStatusClickListener(this));

        // Kept in a field because onClick builds a new DatePickerDialog on every tap and passes
        // this listener to it.
        dateSetListener = new VaccineDatePickerListener(this);

        govtIdTypeSpinner.setOnItemSelectedListener(new IdTypeSelectListener(this));

        // Vaccine list request; the token comes from prefs with an empty-string default, and the
        // reply is handled by VaccineListCallback.
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class,"https://gateway.example/Covid-19-PROD/");

        String accessToken = prefs.getString("X_AUTH_TOKEN","");

        prefs.getString("UserID", "");

        // The four requests in onCreate are enqueued without waiting on one another, so their
        // replies can arrive in any order.
        Call<List<VaccListOutput>> vaccListInputCall = wsicClient.getVaccineList(accessToken,geoCode22);

        vaccListInputCall.enqueue(new VaccineListCallback(this));

        //get document list

        WSICClient docListClient = ApiClientFactory.create(WSICClient.class,"https://gateway.example/Covid-19-PROD/");

        String docAccessToken = prefs.getString("X_AUTH_TOKEN","");

        prefs.getString("UserID", "");

        // Document type request; Next later matches the chosen ID type name against documentTypes
        // to find the id it sends.
        Call<List<Documenttype>> documenttypesCall = docListClient.getdocList(docAccessToken,geoCode22);

        documenttypesCall.enqueue(new DocumentTypeCallback(this));

        WSICClient wsicClient2 = ApiClientFactory.create(WSICClient.class,"https://gateway.example/Covid-19-PROD/");

        String accessToken2 = prefs.getString("X_AUTH_TOKEN","");

        prefs.getString("UserID", "");

        // Allergies and comorbidities come from the same endpoint on one client and differ only in
        // the encoded medical type; the replies go to two different callback classes.
        AllergyInput allergyInput = new AllergyInput();

        allergyInput.set_medical_type(cipher.encode("Allergies"));

        Call<List<VaccAllergiesOutput>> vaccineAllergiesCall = wsicClient2.getAllergyList(accessToken2,allergyInput,geoCode22);

        vaccineAllergiesCall.enqueue(new AllergyListCallback(this));

        AllergyInput allergyInput2 = new AllergyInput();

        allergyInput2.set_medical_type(cipher.encode("Comorbidities"));

        Call<List<VaccAllergiesOutput>> vaccineAllergiesCall2 = wsicClient2.getAllergyList(accessToken2,allergyInput2,geoCode22);

        vaccineAllergiesCall2.enqueue( new AllergiesCallback(this));
    }

    /**
     * Every path runs on the UI thread; the network calls started here are enqueued and answered
     * later by their callback objects.
     */
    @Override
    public void onClick(View view) {

        // Starts true; any failed check in Next or Continue clears it, and the request or
        // navigation below runs only while it is still true.
        boolean isValidated = true;

        String documenttypeid = "";

        String errMsg = "";

        String vacId = "";

        switch(view.getId())
        {
            // Yes: restyles both buttons, clears hasTakenFirstDoseNo, hides the government ID
            // section and asks for the user's dose details. It leaves firstDose unchanged, so
            // after No then Yes firstDose stays false.
            case R.id.btnHasTakenFirstDoesYes:
            {
                yesButton.setBackground(getResources().getDrawable(R.drawable.button_background));
                yesButton.setTextColor(Color.parseColor("#ffffff"));

                noButton.setBackground(getResources().getDrawable(R.drawable.border));
                noButton.setTextColor(Color.parseColor("#000000"));
                hasTakenFirstDoseNo = false;
                govtDetailsLayout.setVisibility(View.GONE);

                WSICClient wsicClient = ApiClientFactory.create(WSICClient.class,"https://gateway.example/Covid-19-PROD/");

                String accessToken = prefs.getString("X_AUTH_TOKEN","");

                String userid = prefs.getString("UserID", "");

                String rid =  prefs.getString("RID", "");

                System.out.println("## RID " + rid);

                VaccDoseListInput vaccDoseListInput = new VaccDoseListInput();

                vaccDoseListInput.set_user_id(userid);

                // An empty stored RID is sent as null rather than as an empty string; the same
                // rule is applied in Next and Continue.
                if(rid.equalsIgnoreCase("")) {

                    vaccDoseListInput.set_rid(null);

                } else {

                    vaccDoseListInput.set_rid(rid);
                }

                Call<List<VaccDoseListOutput>> vaccListInputCall = wsicClient.getDoseDetails(accessToken,vaccDoseListInput,geoCode22);

                vaccListInputCall.enqueue(new VaccineDoseCallback(this));

                break;
            }

            // No: restyles the buttons, hides the Yes section, shows the government ID section and
            // sets the flags that make Next send dose id "1" and a null vaccine id.
            case R.id.btnHasTakenFirstDoesNo:
            {
                noButton.setBackground(getResources().getDrawable(R.drawable.button_background));
                noButton.setTextColor(Color.parseColor("#ffffff"));

                yesButton.setBackground(getResources().getDrawable(R.drawable.border));
                yesButton.setTextColor(Color.parseColor("#000000"));
                hasTakenYesLayout.setVisibility(View.GONE);
                govtDetailsLayout.setVisibility(View.VISIBLE);
                firstDose = false;
                hasTakenFirstDoseNo = true;
                break;
            }

            // Next validates the form and, if it passes, fills the shared booking input and opens
            // slot booking.
            case R.id.vacDeStatusInfoNextBtn:
            {

                // The two branches run the same checks in the same order. Because each check is an
                // else-if, only the first failure shows its toast.
                if(hasTakenFirstDoseNo == false)

                {

                    if(govtIdTypeSpinner.getSelectedItem().toString() == defaultGovtIdText)
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide Govt Id Type details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }

                    else if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"PAN Card") && (StringUtils.textLength(panCardNumber)==0))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide  PAN Card Number details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }

                    else if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Aadhar Card") && (StringUtils.textLength(aadhaarCardNumber)==0))
                    {
                        errMsg = "Please provide  Aadhar Card Number details!";

                        Toast.makeText(VaccineDeclarationStatusInfo.this ,errMsg , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }

                    else if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Driver's License") && (StringUtils.textLength(driverLicenseNumber)==0))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide  Driver's License Number details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Passport") && (StringUtils.textLength(passportNumber)==0))

                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide Passport Number details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if(StringUtils.textLength(cowinRegNumber)!= 0 && StringUtils.textLength(cowinRegNumber)!= 14)
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"COWIN Registration number should be of 14 digit" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if ((allergiesSwitch.isChecked() == true) && (hasAllergiesSelected() == false))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide allergies details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if ((comorbiditiesSwitch.isChecked() == true) && (hasComorbiditiesSelected() == false))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide comorbidities details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if ((medicationSwitch.isChecked() == true) && (StringUtils.textLength(medicationInput)==0))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide medication details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                }
                else if(hasTakenFirstDoseNo == true)
                {
                    if(govtIdTypeSpinner.getSelectedItem().toString() == defaultGovtIdText)
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide Govt Id Type details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }

                    else if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"PAN Card") && (StringUtils.textLength(panCardNumber)==0))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide  PAN Card Number details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Aadhar Card") && (StringUtils.textLength(aadhaarCardNumber)==0))
                    {
                        errMsg = "Please provide  Aadhar Card Number details!";

                        Toast.makeText(VaccineDeclarationStatusInfo.this ,errMsg , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Driver's License") && (StringUtils.textLength(driverLicenseNumber)==0))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide  Driver's License Number details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Passport") && (StringUtils.textLength(passportNumber)==0))

                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide Passport Number details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if(StringUtils.textLength(cowinRegNumber)!= 0 && StringUtils.textLength(cowinRegNumber)!= 14)
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"COWIN Registration number should be of 14 digit" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if ((allergiesSwitch.isChecked() == true) && (hasAllergiesSelected() == false))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide allergies details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if ((comorbiditiesSwitch.isChecked() == true) && (hasComorbiditiesSelected() == false))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide comorbidities details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                    else if ((medicationSwitch.isChecked() == true) && (StringUtils.textLength(medicationInput)==0))
                    {
                        Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide medication details!" , Toast.LENGTH_SHORT).show();

                        isValidated = false;
                    }
                }

                if(isValidated)
                {

                    WSICClient wsicClient = ApiClientFactory.create(WSICClient.class,"https://gateway.example/Covid-19-PROD/");

                    prefs.getString("X_AUTH_TOKEN","");

                    String userid = prefs.getString("UserID", "");

                    String rid =  prefs.getString("RID", "");

                    System.out.println("## RID " + rid);

                    // A new BookVaccInput replaces any earlier one on MyApplication.instance; the
                    // slot booking Intent below carries no extras, so the data travels only
                    // through this shared object.
                    MyApplication.instance.bookVaccInput = new BookVaccInput();

                    MyApplication.instance.bookVaccInput.setUserId(userid);

                    // An empty registration field becomes a null reference number; otherwise the
                    // typed text is sent encoded.
                    if(StringUtils.textLength(cowinRegNumber)==0)
                    {
                        MyApplication.instance.bookVaccInput.setReferenceNumber(null);
                    }
                    else
                    {
                        MyApplication.instance.bookVaccInput.setReferenceNumber(cipher.encode(cowinRegNumber.getText().toString()));

                    }


                    if(rid.equalsIgnoreCase("")) {

                        MyApplication.instance.bookVaccInput.setRid(null);

                    } else {

                        MyApplication.instance.bookVaccInput.setRid(rid);
                    }

                    // Encoded "2" is sent unless firstDose is false and hasTakenFirstDoseNo is
                    // true. Traced: the initial state gives "2", No gives "1", and No followed by
                    // Yes gives "2".
                    if(firstDose || hasTakenFirstDoseNo == false) {

                        MyApplication.instance.bookVaccInput.setDoseId(cipher.encode("2"));

                    } else {

                        MyApplication.instance.bookVaccInput.setDoseId(cipher.encode("1"));

                    }

                    // The vaccine id comes from the spinner name while firstDose holds, is null
                    // after No, and is previousVaccineId after No followed by Yes.
                    if(firstDose) {

                        vacId = "";

                        // Names are decoded and compared without regard to case; the raw id from
                        // get_id is stored. With several matches the last one wins, and with none,
                        // or an empty vaccineList, vacId stays empty.
                        for (VaccListOutput vaccListOutput : vaccineList) {

                           String vaccineName = cipher.decode(vaccListOutput.get_name()).toString();

                           String vaccSelectedText = vaccineTypeSpinner.getSelectedItem().toString();

                            System.out.println("## vaccineTypeId name " + vaccSelectedText + " == " + vaccineName + " id " + cipher.decode(vaccListOutput.get_id()));

                            if(vaccineName.equalsIgnoreCase(vaccSelectedText)) {

                                vacId = vaccListOutput.get_id();
                            }
                        }

                        System.out.println("## vaccineTypeId " + vacId);

                        MyApplication.instance.bookVaccInput.setVaccineId(vacId);

                    } else if(hasTakenFirstDoseNo) {

                        MyApplication.instance.bookVaccInput.setVaccineId(null);

                    } else {

                        MyApplication.instance.bookVaccInput.setVaccineId(previousVaccineId);

                    }

                    // The doctor consultation flag is sent as encoded "1" when the switch is on,
                    // otherwise as encoded "0".
                    if (doctorConsultSwitch.isChecked()) {

                        MyApplication.instance.bookVaccInput.setDoctor(cipher.encode("1"));

                    } else {

                        MyApplication.instance.bookVaccInput.setDoctor(cipher.encode("0"));

                    }

                    // Finds the document type whose decoded name matches the chosen ID type,
                    // ignoring case. The last match wins, and an empty string is sent when nothing
                    // matches.
                    for (Documenttype documenttype : documentTypes) {

                        if(cipher.decode(documenttype.get_name()).equalsIgnoreCase(govtIdTypeSpinner.getSelectedItem().toString())) {

                            documenttypeid = documenttype.get_id();
                        }
                    }

                    MyApplication.instance.bookVaccInput.setIdproofType(documenttypeid);

                    // Each ID type label reads its own field, so only the number for the chosen
                    // type is encoded and sent.
                    if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"PAN Card"))
                    {
                        MyApplication.instance.bookVaccInput.setIdNumber(cipher.encode(panCardNumber.getText().toString()));

                    }

                    if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Aadhar Card")){

                        MyApplication.instance.bookVaccInput.setIdNumber(cipher.encode(aadhaarCardNumber.getText().toString()));
                    }

                    if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Driver's License")){

                        MyApplication.instance.bookVaccInput.setIdNumber(cipher.encode(driverLicenseNumber.getText().toString()));
                    }

                    if(StringUtils.isSpinnerSelected(govtIdTypeSpinner,"Passport")){

                        MyApplication.instance.bookVaccInput.setIdNumber(cipher.encode(passportNumber.getText().toString()));
                    }

                    // Collects the encoded names of the ticked allergies. If the switch is on but
                    // nothing is ticked the list is empty and null is sent, the same as with the
                    // switch off.
                    if(allergiesSwitch.isChecked()) {

                        ArrayList<String> alleryinput = new ArrayList<> ();

                        for (VaccineAllergies vaccneAllergy : allergiesAdapter.allergies) {

                            if(vaccneAllergy.isSelected()) {

                                alleryinput.add(cipher.encode(vaccneAllergy.getName()));
                            }
                        }

                        if(alleryinput.size()!=0) {
                            MyApplication.instance.bookVaccInput.setAllergies(alleryinput);
                        } else {
                            MyApplication.instance.bookVaccInput.setAllergies(null);
                        }

                    } else {

                        MyApplication.instance.bookVaccInput.setAllergies(null);
                    }

                    // Comorbidities follow the same rule: the encoded names of ticked items, with
                    // null for an empty list or an unchecked switch.
                    if(comorbiditiesSwitch.isChecked()) {

                        ArrayList<String> comorbidityinput = new ArrayList<> ();

                        for (VaccineAllergies vaccineComorbidity : comorbiditiesAdapter.allergies) {

                            if(vaccineComorbidity.isSelected()) {

                                comorbidityinput.add(cipher.encode(vaccineComorbidity.getName()));
                            }
                        }
                        if(comorbidityinput.size()!=0) {

                            MyApplication.instance.bookVaccInput.setComorbities(comorbidityinput);
                        } else {

                            MyApplication.instance.bookVaccInput.setComorbities(null);
                        }

                    } else {

                        MyApplication.instance.bookVaccInput.setComorbities(null);
                    }

                    // Medication text is sent as a one-element list holding the encoded field
                    // text, or null when the switch is off.
                    if(medicationSwitch.isChecked()) {

                        String meds = cipher.encode(medicationInput.getText().toString());

                        ArrayList<String> medsIn = new ArrayList<String>();

                        medsIn.add(meds);

                        MyApplication.instance.bookVaccInput.setMedications(medsIn);

                    } else {

                        MyApplication.instance.bookVaccInput.setMedications(null);

                    }

                    // Slot booking is started without finishing this activity, so it stays on the
                    // back stack.
                    Intent vmIntent = new Intent(VaccineDeclarationStatusInfo.this, com.wipro.bto.project.VaccineManagement_SlotBooking.class);

                    startActivity(vmIntent);
                }
                break;
            }

            // The picker opens at the date in calendar3, and its maximum is the current time, so
            // future days cannot be chosen. The chosen date is delivered through dateSetListener.
            case R.id.vaccinationDateInfo:
            {
                if(datePickerDisabled == false) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(VaccineDeclarationStatusInfo.this, dateSetListener, calendar3.get(Calendar.YEAR), calendar3.get(Calendar.MONTH), calendar3.get(Calendar.DAY_OF_MONTH));

                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }
                break;
            }

            // Joins the ticked allergy names with commas. count only marks that the first name was
            // added, so for A and C ticked the label reads "A,C". With nothing ticked the label
            // resets to "Choose Allergies". Both chooser panels are then hidden.
            case R.id.vaccAllergiesSaveBtn:
            {
                boolean allergieSelected = false;

                String allergieText = "";

                String separator = ",";

                int count = 0;

                for(VaccineAllergies allergie : allergiesAdapter.allergies) {

                    if(allergie.isSelected()) {

                        if(count==0) {

                            allergieText = allergieText + allergie.getName();

                            count ++ ;

                        } else {

                            allergieText = allergieText + separator + allergie.getName();
                        }
                        allergieSelected = true;
                    }
                }

                if(allergieSelected) {

                    allergiesLabel.setText(allergieText);

                } else {

                    allergiesLabel.setText("Choose Allergies");
                }

                comorbiditiesView.setVisibility(View.GONE);

                allergiesView.setVisibility(View.GONE);


                break;
            }

            // Same joining as the allergies save: ticked names separated by commas, "Choose
            // Comorbidities" when none, then both panels hidden.
            case R.id.vaccComorbiditiesSaveBtn:
            {
                boolean comorbitieSelected = false;

                String comorbitieText = "";

                String separator = ",";

                int count = 0;

                for(VaccineAllergies comorbitie : comorbiditiesAdapter.allergies) {

                    if(comorbitie.isSelected()) {

                        if(count==0) {

                            comorbitieText = comorbitieText + comorbitie.getName();

                            count ++ ;

                        } else {

                            comorbitieText = comorbitieText + separator + comorbitie.getName();
                        }
                        comorbitieSelected = true;
                    }
                }

                if(comorbitieSelected) {

                    comorbiditiesLabel.setText(comorbitieText);

                } else {

                    comorbiditiesLabel.setText("Choose Comorbidities");
                }

                comorbiditiesView.setVisibility(View.GONE);

                allergiesView.setVisibility(View.GONE);

                break;
            }

            // Continue books a first dose directly. It uses a local BookVaccInput and leaves
            // MyApplication.instance.bookVaccInput alone.
            case R.id.vaccContinueBtn:
            {
                String vaccineId = "";

                // Without a chosen vaccine type a toast is shown and no request is made.
                if(vaccineTypeSpinner.getSelectedItem().toString() == defaultVaccineTypeText)
                {
                    Toast.makeText(VaccineDeclarationStatusInfo.this ,"Please provide vaccination type details!" , Toast.LENGTH_SHORT).show();

                    isValidated = false;
                }

                if(isValidated) {

                    // The progress bar is shown before enqueueing; BookVaccineCallback receives
                    // this activity and handles the reply.
                    progressBar.setVisibility(View.VISIBLE);

                    WSICClient wsicClient = ApiClientFactory.create(WSICClient.class,"https://gateway.example/Covid-19-PROD/");

                    Calendar.getInstance().getTime();

                    String accessToken = prefs.getString("X_AUTH_TOKEN","");

                    String userid = prefs.getString("UserID", "");

                    String rid =  prefs.getString("RID", "");

                    System.out.println("## RID " + rid);

                    BookVaccInput bookVaccInput = new BookVaccInput();

                    bookVaccInput.setUserId(userid);

                    if(rid.equalsIgnoreCase("")) {

                        bookVaccInput.setRid(null);

                    } else {

                        bookVaccInput.setRid(rid);
                    }

                    // Only the user id, RID, date, dose id "1" and vaccine id carry values; every
                    // other field is explicitly set to null.
                    bookVaccInput.setDate(cipher.encode(selectedDate));

                    bookVaccInput.setDoseId(cipher.encode("1"));

                    // The same name lookup as in Next: last case-insensitive match wins, and the
                    // id is empty when nothing matches.
                    for (VaccListOutput vaccListOutput : vaccineList) {

                        String vaccineName = cipher.decode(vaccListOutput.get_name()).toString();


                        String vaccineText = vaccineTypeSpinner.getSelectedItem().toString();

                        System.out.println("## vaccineTypeId name " + vaccineText + " == " + vaccineName + " id " + cipher.decode(vaccListOutput.get_id()));

                        if(vaccineName.equalsIgnoreCase(vaccineText)) {

                            vaccineId = vaccListOutput.get_id();
                        }
                    }

                    System.out.println("## vaccineTypeId " + vaccineId);

                    bookVaccInput.setVaccineId(vaccineId);

                    bookVaccInput.setIdproofType(null);

                    bookVaccInput.setIdNumber(null);

                    bookVaccInput.setDoctor(null);

                    bookVaccInput.setAllergies(null);

                    bookVaccInput.setComorbities(null);

                    bookVaccInput.setMedications(null);

                    bookVaccInput.setCountry(null);

                    bookVaccInput.setState(null);

                    bookVaccInput.setCity(null);

                    bookVaccInput.setCampus(null);

                    bookVaccInput.setTimeslotId(null);

                    bookVaccInput.setReferenceNumber(null);

                    Call<BookVaccOutput> bookVaccInputCall = wsicClient.bookVaccine(accessToken,bookVaccInput,geoCode22);

                    bookVaccInputCall.enqueue(new BookVaccineCallback(this));
                }

                break;
            }
        }
    }

    /**
     * Opens VaccineDeclaration and calls finishAffinity, which closes this activity and those
     * below it in the task, so pressing back again cannot return here.
     */
    @Override
    public void onBackPressed() {
        Intent vsIntent1 = new Intent(this, com.wipro.bto.project.VaccineDeclaration.class);

        startActivity(vsIntent1);
        finishAffinity();
    }

    /**
     * The toolbar home arrow goes through the same path as the back key and returns false; other
     * menu items fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Asks how many days to wait before the second dose for the selected date and vaccine type.
     * Continue is hidden and the progress bar shown until the reply or a failure arrives, and both
     * outcomes restore them.
     */
    public final void loadSecondDoseDate() {
        progressBar.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);

        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class,"https://gateway.example/Covid-19-PROD/");

        String accessToken = prefs.getString("X_AUTH_TOKEN","");

        prefs.getString("UserID", "");

        SecondFutureDate secondFutureDate = new SecondFutureDate();

        secondFutureDate.set_date(cipher.encode(selectedDate));

        String vaccineId = "";

        // The vaccine id is resolved from the spinner text exactly as in onClick; with no match an
        // empty id is sent.
        for (VaccListOutput vaccListOutput : vaccineList) {

            String vaccineName = cipher.decode(vaccListOutput.get_name()).toString();

            String vaccineText = vaccineTypeSpinner.getSelectedItem().toString();

            System.out.println("## vaccineTypeId name " + vaccineText + " == " + vaccineName + " id " + cipher.decode(vaccListOutput.get_id()));

            if(vaccineName.equalsIgnoreCase(vaccineText)) {

                vaccineId = vaccListOutput.get_id();
            }
        }

        secondFutureDate.set_vaccine_id(vaccineId);


        Call<SecondFutureDateOutput> secondFutureDateOutputCall = wsicClient.getsecondDoseFutureDate(accessToken,secondFutureDate,geoCode22);

        secondFutureDateOutputCall.enqueue(new Callback<SecondFutureDateOutput>() {
            // Visibility is restored first, so Continue reappears even for an unsuccessful
            // response or an empty body.
            @Override
            public void onResponse(Call<SecondFutureDateOutput> call, Response<SecondFutureDateOutput> response) {
                progressBar.setVisibility(View.GONE);
                continueButton.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {

                    SecondFutureDateOutput secondFutureDateOutput = response.body();

                    if (secondFutureDateOutput != null) {

                        if (secondFutureDateOutput.get_no_of_days() != null) {

                            // Integer.parseInt throws NumberFormatException if the decoded day
                            // count is not a whole number.
                            int daysCount = Integer.parseInt(cipher.decode(secondFutureDateOutput.get_no_of_days()));

                            // A positive count such as 28 shows "It is recommended that you take
                            // 2nd dose after 28 days"; zero or a negative count hides the message.
                            if (daysCount > 0) {
                                StringBuilder message = new StringBuilder();
                                message.append("It is recommended that you take 2nd dose after ")
                                        .append(cipher.decode(secondFutureDateOutput.get_no_of_days()))
                                        .append(" days");
                                secondDoseMessage.setText(message.toString());
                                secondDoseMessage.setVisibility(View.VISIBLE);
                            } else {
                                secondDoseMessage.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // A failed call only restores the progress bar and Continue and leaves the second-dose
            // message as it was.
            @Override
            public void onFailure(Call<SecondFutureDateOutput> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                continueButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns true when at least one allergy item is ticked. A null adapter or a null list counts
     * as none selected. The loop does not stop early, which does not change the result.
     */
    public boolean hasAllergiesSelected() {

        boolean status = false;

        if(allergiesAdapter!= null) {
            if(allergiesAdapter.allergies!=null) {
                for(VaccineAllergies vaccineAllergies : allergiesAdapter.allergies) {
                    if(vaccineAllergies.isSelected())
                    {
                        status = true;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Same check for comorbidities: true when any item is ticked, false for a null adapter or
     * list.
     */
    public boolean hasComorbiditiesSelected() {

        boolean status = false;

        if(comorbiditiesAdapter!= null) {
            if(comorbiditiesAdapter.allergies!=null) {
                for(VaccineAllergies vaccineComorbiditie : comorbiditiesAdapter.allergies) {
                    if(vaccineComorbiditie.isSelected())
                    {
                        status = true;
                    }
                }
            }
        }
        return status;

    }
    
    /**
     * Shows the advisory message when any of the allergy, comorbidity or medication switches is
     * on, and hides it only when all three are off.
     */
    public void updateAllergyMessageVisibility() {
		if (allergiesSwitch.isChecked() == true || comorbiditiesSwitch.isChecked() == true || medicationSwitch.isChecked() == true) {
			allergyMessageView.setVisibility(View.VISIBLE);
		} else {
			allergyMessageView.setVisibility(View.GONE);
		}
	}
}
