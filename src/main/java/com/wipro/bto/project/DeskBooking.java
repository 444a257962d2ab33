/*
 * Runs a desk and slot booking screen: the user picks a purpose, then works through spinners from
 * country down to shift, and the activity sends an encrypted booking request. Each level is loaded
 * by a static fetch method that posts encrypted codes to WSICClient and passes the reply to a
 * separate callback class, with the auth token and geo code on every call. Selections are kept in
 * public fields that the callbacks, validators and submit methods share. The book button routes by
 * country, exception flags and its own label to bookDesk, a team-member check, a question flow or
 * saveImgBooking. A successful booking stores summary values in preferences and opens the
 * confirmation screen.
 */
package com.wipro.bto.project;

import app.adapters.EmpEmailsAdapter;
import app.callbacks.AdidCheckCallback;
import app.callbacks.BaseActivity;
import app.callbacks.BookingDateCheckCallback;
import app.callbacks.CampusListCallback;
import app.callbacks.CampusSelectedListener;
import app.callbacks.CountryListCallback;
import app.callbacks.DeskBookingQuestionCallback;
import app.callbacks.DeskBookingDateCallback;
import app.callbacks.DeskBookingResponseCallback;
import app.callbacks.DeskBookingStateSelectListener;
import app.callbacks.DeskBookingStatesCallback;
import app.callbacks.DeskCitySelectedListener;
import app.callbacks.DeskCityCallback;
import app.callbacks.DeskQuestionCallback;
import app.callbacks.DeskQuestionsCallback;
import app.callbacks.DeskRosterCallback;
import app.callbacks.DialogDismissListener;
import app.callbacks.FailedBookingBottomSheet;
import app.callbacks.FloorResponseCallback;
import app.callbacks.FloorSpinnerListener;
import app.callbacks.LastRosterCallback;
import app.callbacks.PurposeCodeCallback;
import app.callbacks.DeskPurposeQuestionCallback;
import app.callbacks.ShiftSelectionListener;
import app.callbacks.ShiftsCallback;
import app.callbacks.SuccessBookingBottomSheet;
import app.callbacks.TeamBookingCallback;
import app.callbacks.TimeSlotsCallback;
import app.callbacks.TowerCallback;
import app.callbacks.TowerSelectionListener;
import app.callbacks.WingCallback;
import app.callbacks.WingListCallback;
import app.callbacks.WingSelectListener;
import app.crypto.AesCbcCipher;
import app.network.ApiClientFactory;
import app.util.StringUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.APIResponse;
import com.wipro.bto.project.models.CampusCode;
import com.wipro.bto.project.models.CheckValidADIDorEmployeeIDInput;
import com.wipro.bto.project.models.CityCode;
import com.wipro.bto.project.models.ContinentCode;
import com.wipro.bto.project.models.CountryCode;
import com.wipro.bto.project.models.DeskBookingInput;
import com.wipro.bto.project.models.EmpEmailsInfo;
import com.wipro.bto.project.models.EmpId;
import com.wipro.bto.project.models.FloorCode;
import com.wipro.bto.project.models.GetFloorMapID;
import com.wipro.bto.project.models.GetFloorMapIDInput;
import com.wipro.bto.project.models.ImgInput;
import com.wipro.bto.project.models.LastRosterInput;
import com.wipro.bto.project.models.PurposeInput;
import com.wipro.bto.project.models.QuestionsInput;
import com.wipro.bto.project.models.RoasterFlagInput;
import com.wipro.bto.project.models.RoasterFlagRes;
import com.wipro.bto.project.models.ShiftsInput;
import com.wipro.bto.project.models.StateCode;
import com.wipro.bto.project.models.TeamBookingInput;
import com.wipro.bto.project.models.TimeSlotsInput;
import com.wipro.bto.project.models.TowerCode;
import com.wipro.bto.project.models.TransportInput;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements FailedBookingBottomSheet.ButtonClickListener so that sheet can report back through
 * onButtonClick, where the Boolean it passes decides whether the tower level is reset.
 */
public class DeskBooking extends BaseActivity implements FailedBookingBottomSheet.ButtonClickListener {

    public AesCbcCipher fieldLoader;
    /**
     * Placeholder contents for each spinner, set in onCreate and again by resetSpinners to return
     * a level to its start. Index 0 is the prompt, and bookDesk and validateBookingInputs treat a
     * selected item equal to the matching R.string label as not chosen, so a prompt left selected
     * blocks submission.
     */
    public String[] countryLabels = {"Country"};
    public String[] stateLabels = {"State"};
    public String[] cityLabels = {"City"};
    /**
     * The second entries are fallback rows. bookDesk rejects the same literal texts ("No Campus
     * Available", "No Towers Available", "No Shifts Available") as missing choices, so rewording
     * them here without changing those checks would let a fallback row pass validation.
     */
    public String[] campusLabels = {"Campus", "No Campus Available"};
    public String[] towerLabels = {"Tower", "No Towers Available"};
    public String[] wingLabels = {"Wing"};
    public String[] floorLabels = {"Floor"};
    public String[] purposeLabels = {"Purpose"};
    public String[] purposeLabelsWithEmpty = {"Purpose", "No purpose available"};
    public String[] timeSlotLabels = {"TimeSlot"};
    public String[] shiftLabels = {"Shift", "No Shifts Available"};
    public String[] towerItems, purposeNameItems, purposeIdItems, purposeTicketFlagItems;
    public String[] purposeBufferDayItems, purposeBufferDaysRestrictedItems, purposeWfoFlagItems, purposeWfobFlagItems;
    public String[] towerNameItems;
    public String[] floorNameItems, wingItems, wingItemsList;
    public String[] shiftNameItems, campusItemsList;
    public ArrayList<String> durationAppliedDayOptions, durationUidOptions, durationCodeOptions;
    public ArrayList<String> purposeTeamFlags, purposeMinDoses, purposeWfobFlags;
    public ArrayList<String> countryList, stateList, cityList, floorNames, timeSlotList;
    public String[] wingCodeItems, campusCodes, towerCodes, wingChoiceItems;
    public String[] floorChoiceItems, timeSlotChoiceItems, shiftChoiceItems;
    public String[] countryItems, stateItems, cityBufferTimeItems, wingNameItems;
    public String[] purposeItems, shiftSpinnerItems;
    public String[] durationItems, durationUidItems, durationAppliedDayItems;
    public String[] floorCodeItems, timeSlotSpinnerItems, floorSpinnerItems;
    public String[] stateNames, stateCodeItems, cityNameItems, cityCodeItems, campusNames, towerNames, towerCodeItems;
    public ArrayList<String> durationOptions, purposeSlotFlags, towerNameOptions, towerCodeOptions;
    public String selectedDateValue, selectedDurationUid, isoSelectedFromDate, isoSelectedToDate, bufferDays;
    /**
     * Session values read from prefs in onCreate. adidOrEmployeeId is held in encrypted form,
     * since addTeamMember decrypts it before comparing, which is why requests carry it without
     * another encrypt call. A loginType of "AD" identifies the user by ADID, and any other value
     * sends the stored id as a phone field instead.
     */
    public String authToken4, userId, loginType, adidOrEmployeeId, bookingMessage;
    /**
     * Starts as a single space rather than null, so a roster or state request sent before a
     * country is chosen encrypts that space as the country code.
     */
    public String selectedCountryCode = " ";
    public String selectedStateCode, selectedCityCode, selectedCampusCode, selectedCityLabel;
    public String selectedTowerCode, selectedWingCode, selectedFloorCode, selectedTimeSlotId;
    public String selectedFieldBlank = " ";
    public String selectedTimeSlotLabel, placeholderText = " ";
    /**
     * The purpose flags are strings compared with "true" by refreshPurposeView and
     * loadSlotOrTowerOptions. Their "false" defaults keep those calls off null before a purpose is
     * chosen. The default purpose id " " is different from "-5", which resetSpinners and
     * refreshPurposeView both treat as a special case.
     */
    public String selectedPurposeId = " ", ticketRequiredFlag, selectedPurposeWfoFlag = "false", selectedPurposeWfobFlag = "false", selectedPurposeTeamFlag = "false";
    public String purposeVaccinationFlag = "0", selectedPurposeCode, selectedFloorLabel, selectedWingLabel;
    /**
     * bookingModeFlag, like ticketRequiredFlag above, has no initial value, but
     * refreshPurposeView, loadSlotOrTowerOptions, saveImgBooking and validateBookingInputs call
     * equals or equalsIgnoreCase on them. Both must be set when a purpose is chosen, before any of
     * those methods reach them.
     */
    public String bookingModeFlag, selectedPurposeMinDose = "0";
    public String bufferDaysRestricted = "true";
    /**
     * A second preferences file, opened in onCreate, separate from the inherited prefs. It
     * supplies GEO_CODE for every request and the edCountry value that the book button and the
     * saveImgBooking success path route on.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Date bookingDate;
    public Spinner countrySpinnerKey, stateSpinner, citySpinner, campusSpinner, purposeSpinner;
    public Spinner towerSpinner, floorSpinner, wingSpinner, timeSlotSpinner, shiftSpinner, dateSpinner;
    public Button bookButton;
    public EditText ticketNoField;
    public LinearLayout deskOptionsLayout;
    /**
     * selectedStateValue starts empty and is the state value that every request in this class
     * encrypts and sends, including fetchCityList and all three booking bodies.
     */
    public String selectedStateValue = "", selectedCityBufferTime = " ", selectedCityVaccineDose = " ", selectedCityVaccineCheck = " ";
    public String bookingHeading;
    /**
     * geoCode5 is filled from GEO_CODE in onCreate and passed as the last argument of every
     * WSICClient call here. resetSpinners also sends it as the continent code for the country
     * list.
     */
    public String selectedTowerLabel, geoCode5 = " ", selectedShiftName;
    /**
     * The booking range, a single space until dates are chosen. fetchPurposes, fetchShiftList, the
     * time-slot request and the seat map screen use only the from-date, while the single and slot
     * bookings send both.
     */
    public String selectedFromDate = " ", selectedToDate = " ";
    public TextView addTeamAdidText;
    public ProgressBar progressIndicator;
    public String bookingGeoValue = " ",dateValueText=" ",endDateText=" ";
    public String employeeId="", rosterStatus ="NotRostered", purposeCodeText="", lastCountryCode="", lastStateCode="", lastCityCode="";
    public String lastCampusCode="",lastFloorCode="",lastTowerCode="",lastWingCode="",lastTimeSlotId="",vaccinatedFlagText=" ";

    public Boolean rosterFlagLoaded = false;
    /**
     * Filled by fetchRosterFlags, and only from a non-empty reply, then read by isRosterFlagSet.
     * While it is empty, every isRosterFlagSet call returns false.
     */
    public ArrayList<RoasterFlagRes> rosterFlags = new ArrayList<>();
    /**
     * Keys accepted by isRosterFlagSet. Each one selects the per-entry flag getter that is
     * inspected, and any other string makes that method return false.
     */
    public String campusFlagKey = "_campus_flag";
    public String wingFlagKey = "_wing_flag";
    public String towerFlagKey = "_tower_flag";
    public String floorFlagKey = "_floor_flag";
    /**
     * One-time guards. fetchShiftList checks cityLoadedFlag, fetchFloorList checks
     * campusLoadedFlag, loadSlotOrTowerOptions checks towerLoadedFlag, fetchCampusList checks
     * campusFetchedFlag, and wingLoadedFlag below guards fetchWingListForFloor. Each is set true
     * before its request is sent, so later calls do nothing until some caller sets it back to
     * false, even if the request failed.
     */
    public Boolean cityLoadedFlag = false, campusLoadedFlag = false, towerLoadedFlag = false, campusFetchedFlag = false;
    public Boolean wingLoadedFlag = false;
    public String rosterText = " ";
    /**
     * Read by the book button. For an "IND" booking, exceptionCaseFlag true with exceptionDoneFlag
     * false sends the tap to the exceptional-case check or the purpose questions instead of
     * booking. With the defaults, false and true, the button routes by its label alone.
     */
    public Boolean exceptionCaseFlag = false, exceptionDoneFlag = true, defaultTrueFlag=true;
    public String purposeCodeValue=" ", ticketCodeValue=" ", whiteListValue=" ", purposeVaccinationCount=" ", shiftTextValue=" ";
    public String exceptionCaseValue="0", bookingDateText=" ", selectedDurationAppliedDays=" ", floorText=" ", wingText=" ";
    public ArrayList<String> purposeNames = new ArrayList<>(), purposeTicketFlags, purposeIds, purposeBufferDays, purposeBufferDaysRestricted, purposeWfoFlags;
    public Boolean teamModeFlag = true, teamAddedFlag = false;
    /**
     * teamEmpList holds the team rows shown through teamAdapter. teamAdapter starts null here and
     * addTeamMemberRow calls notifyDataSetChanged on it, so it must be assigned before the first
     * member is accepted.
     */
    public ArrayList<EmpEmailsInfo> teamEmpList = new ArrayList<>();
    public EmpEmailsAdapter teamAdapter=null;

    public String lastAdidText="", lastFromDateText=" ",lastToDateText=" ",lastTimeSlotText=" ";
    /**
     * Passed as is into the team booking request as the member list. Nothing in this class adds to
     * it.
     */
    public List<String> empUserIds = new ArrayList<>();
    /**
     * Counts rows added by addTeamMemberRow. addTeamMember refuses a new member once this reaches
     * 20, so counts 0 through 19 accept one, allowing at most 20 checks to pass.
     */
    public Integer teamMemberCount=0;
    /**
     * Set by addTeamMember to the entry being checked. addTeamMemberRow later matches rows against
     * its name, so it must be non-null by then.
     */
    public EmpEmailsInfo currentTeamMember=null;
    public String currentEmpName="",currentAdidText=" ", currentEmpNameValue=" ", lastPositionText="-1";
    public Boolean teamValidFlag = false, countryOnlyFlag = true, teamDoneFlag = false;
    public String purposeDescText = "", bookingTypeText = "", statusText = "", timeSlotText = "";
    public String towerText = "", campusText = "", cityText = "", stateText = "", countryText = "";
    /**
     * The seat map of the chosen floor and wing, null when it has none; bookDesk then sends the seat
     * picked on it.
     */
    public String floorMapId;

    /**
     * Builds the screen in its placeholder state: every spinner gets a prompt adapter, the date
     * and purpose spinners are hidden, and the progress bar shows. It then sends a desk status
     * request for the signed-in user, with DeskRosterCallback handling the reply. Selection
     * listeners are attached to the state, city, campus, tower, floor, wing and shift spinners.
     * None is attached here to the country, purpose, date or time-slot spinners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_booking);
        fieldLoader = new AesCbcCipher();
        // Registers this activity as the application's current activity. onResume repeats this so
        // the reference points back here after another screen has been in front.
        MyApplication.instance.currentActivity = this;
        Calendar calendar = Calendar.getInstance();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
        countrySpinnerKey = findViewById(R.id.country_spinner);
        stateSpinner = findViewById(R.id.state_spinner);
        citySpinner = findViewById(R.id.city_spinner);
        campusSpinner = findViewById(R.id.campus_spinner);
        towerSpinner = findViewById(R.id.tower_spinner);
        wingSpinner = findViewById(R.id.wing_spinner);
        floorSpinner = findViewById(R.id.floor_spinner);
        dateSpinner = findViewById(R.id.tv_date);
        purposeSpinner = findViewById(R.id.purpose_spinner);
        timeSlotSpinner = findViewById(R.id.timeSlot_spinner);
        shiftSpinner = findViewById(R.id.shift_spinner);
        ticketNoField = findViewById(R.id.ed_ticketNo);
        bookButton = findViewById(R.id.button);
        addTeamAdidText = findViewById(R.id.tvAddTeamAdid);
        LinearLayout addTeamMemberLayout = findViewById(R.id.ll_addAttendee);
        RecyclerView teamRecyclerView = findViewById(R.id.rcv_teambooking);
        progressIndicator = findViewById(R.id.progressBar);
        deskOptionsLayout = findViewById(R.id.ll_deskOptions);
        // Each spinner gets a new ArrayAdapter over its label array. resetSpinners runs the same
        // sequence, so changes to the layout or labels must be made in both places.
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, countryLabels);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinnerKey.setAdapter(countryAdapter);
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, stateLabels);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, cityLabels);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
        ArrayAdapter<String> campusAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, campusLabels);
        campusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        campusSpinner.setAdapter(campusAdapter);
        ArrayAdapter<String> towerAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, towerLabels);
        towerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        towerSpinner.setAdapter(towerAdapter);
        ArrayAdapter<String> wingAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, wingLabels);
        wingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wingSpinner.setAdapter(wingAdapter);
        ArrayAdapter<String> floorAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, floorLabels);
        floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        floorSpinner.setAdapter(floorAdapter);
        ArrayAdapter<String> purposeAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, purposeLabels);
        purposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        purposeSpinner.setAdapter(purposeAdapter);
        ArrayAdapter<String> timeSlotAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, timeSlotLabels);
        timeSlotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSlotSpinner.setAdapter(timeSlotAdapter);
        ArrayAdapter<String> shiftAdapter = new ArrayAdapter<>(this, R.layout.custom_spinner, shiftLabels);
        shiftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shiftSpinner.setAdapter(shiftAdapter);
        // Login values come from the inherited prefs. The stored whitelist value, default "-1", is
        // decrypted into ticketCodeValue, so it is kept there as cipher text. Most other values
        // are kept as stored and only decrypted where they are compared.
        adidOrEmployeeId = prefs.getString("ADID", "");
        authToken4 = prefs.getString("X_AUTH_TOKEN", "");
        loginType = prefs.getString("LoginType", "");
        userId = prefs.getString("UserID", "");
        employeeId = prefs.getString("EmployeeID", "");
        vaccinatedFlagText = prefs.getString("VaccinatedFlag", "0");
        purposeDescText = prefs.getString("MainActivity_TeamBooking", "");
        purposeVaccinationCount = prefs.getString("purpose_vaccination_count", " ");
        whiteListValue = prefs.getString("VaccinationWhiteList", "-1");
        ticketCodeValue = cipher.decrypt(whiteListValue);
        exceptionCaseValue = prefs.getString("CheckexceptionCase", "0");
        // Opens the second preferences file and takes its geo code, which accompanies the token on
        // every request in this class.
        preferences = getSharedPreferences("FIREBASE_TOKEN", MODE_PRIVATE);
        geoCode5 = preferences.getString("GEO_CODE", "");
        String geoTransportFlag = preferences.getString("GEO_transportFlag", "");
        String geoTransportFlagCipher = cipher.decrypt(geoTransportFlag);

        // Routes a tap. For edCountry "IND", a pending exceptional case (exceptionCaseFlag true,
        // exceptionDoneFlag false) sends AD logins to the exceptional-case check with
        // BookingDateCheckCallback and other logins to fetchPurposeQuestions. Otherwise the label
        // decides: "Book Your Desk" goes to bookDesk and "Book Slot" to restoreLastAdidEmail.
        // Outside "IND" only "Book Your Desk" goes to bookDesk. Any other label, including "Book
        // Slot" outside "IND", falls through to validateBookingInputs.
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countrySelect = preferences.getString("edCountry", " ");
                if (countrySelect.equalsIgnoreCase("IND")) {
                    if (exceptionCaseFlag) {
                        if (!exceptionDoneFlag) {
                            if (loginType.equalsIgnoreCase("AD")) {
                                progressIndicator.setVisibility(View.VISIBLE);
                                WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                                TransportInput transportInput = new TransportInput();
                                transportInput.set_emp_ad(adidOrEmployeeId);
                                wsicClient.checkExceptionalCase(authToken4, transportInput, geoCode5).enqueue(new BookingDateCheckCallback(DeskBooking.this));
                                return;
                            } else {
                                fetchPurposeQuestions(DeskBooking.this);
                                return;
                            }
                        } else {
                            // Labels are compared as literal text. A label set from a string
                            // resource takes these branches only if the resource reads exactly the
                            // same, and any other text ends in validateBookingInputs.
                            if (bookButton.getText().toString().equals("Book Your Desk")) {
                                bookDesk(DeskBooking.this);
                                return;
                            } else if (bookButton.getText().toString().equals("Book Slot")) {
                                restoreLastAdidEmail(DeskBooking.this);
                                return;
                            }
                        }
                    } else {
                        if (bookButton.getText().toString().equals("Book Your Desk")) {
                            bookDesk(DeskBooking.this);
                            return;
                        } else if (bookButton.getText().toString().equals("Book Slot")) {
                            restoreLastAdidEmail(DeskBooking.this);
                            return;
                        }
                    }
                } else {
                    if (bookButton.getText().toString().equals("Book Your Desk")) {
                        bookDesk(DeskBooking.this);
                        return;
                    }
                }
                validateBookingInputs(DeskBooking.this);
            }
        });
        // Both start hidden, and only the progress bar is shown while the first request runs.
        dateSpinner.setVisibility(View.GONE);
        purposeSpinner.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        EmpId empId = new EmpId();
        // AD logins are identified by the stored encrypted ADID. Other logins send the encrypted
        // text "null" as the ADID and put the stored id in the phone field. bookDesk builds its
        // request body the same way.
        if (loginType.equals("AD")) {
            empId.set_emp_ad(adidOrEmployeeId);
        } else {
            empId.set_emp_ad(cipher.encrypt("null"));
            empId.set_phone(adidOrEmployeeId);
        }
        wsicClient.getDeskStatus(authToken4, empId, geoCode5).enqueue(new DeskRosterCallback(this));
        stateSpinner.setOnItemSelectedListener(new DeskBookingStateSelectListener(this));
        citySpinner.setOnItemSelectedListener(new DeskCitySelectedListener(this));
        campusSpinner.setOnItemSelectedListener(new CampusSelectedListener(this));
        towerSpinner.setOnItemSelectedListener(new TowerSelectionListener(this));
        floorSpinner.setOnItemSelectedListener(new FloorSpinnerListener(this));
        wingSpinner.setOnItemSelectedListener(new WingSelectListener(this));
        shiftSpinner.setOnItemSelectedListener(new ShiftSelectionListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.instance.currentActivity = this;
    }

    /**
     * Static so that code holding only the activity can raise an alert. The OK button is wired to
     * DialogDismissListener. The dialog is skipped while the activity is finishing, because
     * showing a window for an activity that is closing can fail.
     */
    public static void showAlertDialog(DeskBooking deskBooking, String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(deskBooking)
                .setMessage(alertMessage)
                .setTitle(R.string.Alert)
                .setPositiveButton("OK", new DialogDismissListener(deskBooking));
        if (!deskBooking.isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Submits a booking without a desk, from the purpose, dates and location down to campus, with
     * each field encrypted separately. adidOrEmployeeId is sent without encrypting, as it is
     * already stored in encrypted form. The progress bar is hidden in both callbacks. Reached
     * through validateBookingInputs, which has already checked the spinners.
     */
    public final void saveImgBooking() {
        progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        ImgInput imgInput = new ImgInput();
        imgInput.set_emp_ad(adidOrEmployeeId);
        imgInput.set_purpose_id(cipher.encrypt(selectedPurposeId));
        imgInput.set_from_date(cipher.encrypt(selectedFromDate));
        imgInput.set_to_date(cipher.encrypt(selectedToDate));
        imgInput.set_country_code(cipher.encrypt(selectedCountryCode));
        imgInput.set_state_code(cipher.encrypt(selectedStateValue));
        imgInput.set_city_code(cipher.encrypt(selectedCityCode));
        imgInput.set_campus_code(cipher.encrypt(selectedCampusCode));
        // Mode "1" adds the time-slot label. The ticket number is added in mode "1" or "0" when
        // ticketRequiredFlag is "1", and the field's border is set back from the red error state.
        // Any other mode sends neither value.
        if (bookingModeFlag.equalsIgnoreCase("1")) {
            imgInput.set_time_slot(cipher.encrypt(selectedTimeSlotLabel));
            if (ticketRequiredFlag.equalsIgnoreCase("1")) {
                imgInput.set_ticket_no(cipher.encrypt(ticketNoField.getText().toString()));
                ticketNoField.setBackground(getResources().getDrawable(R.drawable.border));
            }
        } else if (bookingModeFlag.equalsIgnoreCase("0")) {
            if (ticketRequiredFlag.equalsIgnoreCase("1")) {
                imgInput.set_ticket_no(cipher.encrypt(ticketNoField.getText().toString()));
                ticketNoField.setBackground(getResources().getDrawable(R.drawable.border));
            }
        }
        // The selection is committed to prefs before the request, so it is stored whether or not
        // the booking succeeds. todayAsString holds the encrypted from-date.
        preferencesEditor = prefs.edit();
        preferencesEditor.putString("SelectedPurposeID", selectedPurposeId);
        preferencesEditor.putString("SelectedCountry", selectedCountryCode);
        preferencesEditor.putString("SelectedState", selectedStateValue);
        preferencesEditor.putString("SelectedCity", selectedCityCode);
        preferencesEditor.putString("SelectedCampus", selectedCampusCode);
        preferencesEditor.putString("todayAsString", cipher.encrypt(selectedFromDate));
        preferencesEditor.commit();
        wsicClient.saveIMGBooking(authToken4, imgInput, geoCode5).enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                progressIndicator.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        // A body without a message or a message code ends quietly, with the
                        // progress bar hidden and no toast.
                        if (apiResponse.getMessage() != null && apiResponse.getMessage_code() != null) {
                            String messageCode = cipher.decrypt(apiResponse.getMessage_code());
                            // Code "1" means success. The message, heading, purpose name and
                            // location are stored for the next screen, with LocationName falling
                            // back to the message when no location is returned. Bookingdate is a
                            // single date when from and to match, otherwise "from - to", so from A
                            // and to B gives "A - B".
                            if (messageCode.equalsIgnoreCase("1")) {
                                bookingMessage = cipher.decrypt(apiResponse.getMessage());
                                bookingHeading = getString(R.string.Success);
                                preferencesEditor = prefs.edit();
                                preferencesEditor.putString("booking_message", bookingMessage);
                                preferencesEditor.putString("Heading", bookingHeading);
                                preferencesEditor.putString("PurposeName", purposeSpinner.getSelectedItem().toString());
                                if (apiResponse.get_location() != null) {
                                    preferencesEditor.putString("LocationName", cipher.decrypt(apiResponse.get_location()));
                                } else {
                                    preferencesEditor.putString("LocationName", bookingMessage);
                                }
                                if (selectedFromDate.equalsIgnoreCase(selectedToDate))
                                    preferencesEditor.putString("Bookingdate", selectedFromDate);
                                else
                                    preferencesEditor.putString("Bookingdate", selectedFromDate + " - " + selectedToDate);
                                preferencesEditor.commit();
                                String country = preferences.getString("edCountry", " ");
                                // Only an "IND" booking with an AD login and a purposeCodeValue of
                                // "VA04" goes on to the purpose questions. Every other success
                                // opens BookingConfirmation and finishes this activity.
                                if (country.equalsIgnoreCase("IND")) {
                                    if (loginType.equals("AD")) {
                                        if (purposeCodeValue.equalsIgnoreCase("VA04")) {
                                            fetchAdQuestions(DeskBooking.this);
                                        } else {
                                            startActivity(new Intent(DeskBooking.this, BookingConfirmation.class));
                                            finish();
                                        }
                                    } else {
                                        startActivity(new Intent(DeskBooking.this, BookingConfirmation.class));
                                        finish();
                                    }
                                } else {
                                    startActivity(new Intent(DeskBooking.this, BookingConfirmation.class));
                                    finish();
                                }
                                // The button is disabled after every success path, so another tap
                                // cannot submit again while the next step loads.
                                bookButton.setEnabled(false);
                                bookButton.setClickable(false);
                                return;
                            } else if (messageCode.equalsIgnoreCase("0") || messageCode.equalsIgnoreCase("-1") || messageCode.equalsIgnoreCase("-2") || messageCode.equalsIgnoreCase("-3") || messageCode.equalsIgnoreCase("-6")) {
                                bookingMessage = cipher.decrypt(apiResponse.getMessage());
                                bookingHeading = getString(R.string.Alert);
                                preferencesEditor = prefs.edit();
                                preferencesEditor.putString("booking_message", bookingMessage);
                                preferencesEditor.putString("Heading", bookingHeading);
                                preferencesEditor.commit();
                                SuccessBookingBottomSheet successBottomSheet = new SuccessBookingBottomSheet();
                                successBottomSheet.show(getSupportFragmentManager(), "Success");
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // A 401 opens the session-expired dialog instead of the toast. A 400, or any
                    // other status, falls through to the generic failure toast.
                    int statusCode = response.code();
                    if (statusCode == 400) {
                    } else if (statusCode == 401) {
                        showSessionExpiredDialog(DeskBooking.this);
                        return;
                    }
                }
                Toast.makeText(DeskBooking.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                progressIndicator.setVisibility(View.GONE);
                Toast.makeText(DeskBooking.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back and the toolbar up button both open MainActivity and call finishAffinity, which
     * finishes this activity and the ones below it in the task, so back never returns to an
     * earlier screen of the booking flow.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(DeskBooking.this, MainActivity.class));
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled like onBackPressed and returns false. Every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(DeskBooking.this, MainActivity.class));
            finishAffinity();
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true when any roster entry's flag for the requested type is null or decrypts to "1".
     * Example: two entries whose campus flags decrypt to "0" and then null give true for
     * campusFlagKey, because null counts as set. An empty list or an unknown type returns false.
     * The loop never stops early, so every entry's flag is checked.
     */
    public boolean isRosterFlagSet(String type) {
        boolean isSet = false;
        for (RoasterFlagRes rosterFlag : rosterFlags) {
            if (type.equals(campusFlagKey)) {
                if (rosterFlag.get_campus_flag() == null || cipher.decrypt(rosterFlag.get_campus_flag().toString()).equalsIgnoreCase("1")) {
                    isSet = true;
                }
            } else if (type.equals(wingFlagKey)) {
                if (rosterFlag.get_wing_flag() == null || cipher.decrypt(rosterFlag.get_wing_flag().toString()).equalsIgnoreCase("1")) {
                    isSet = true;
                }
            } else if (type.equals(towerFlagKey)) {
                if (rosterFlag.get_tower_flag() == null || cipher.decrypt(rosterFlag.get_tower_flag().toString()).equalsIgnoreCase("1")) {
                    isSet = true;
                }
            } else if (type.equals(floorFlagKey)) {
                if (rosterFlag.get_floor_flag() == null || cipher.decrypt(rosterFlag.get_floor_flag().toString()).equalsIgnoreCase("1")) {
                    isSet = true;
                }
            }
        }
        return isSet;
    }

    /**
     * Loads roster flags for the selected country without showing the progress bar. A null or
     * empty body keeps the previous list, so flags from an earlier country stay in force, and
     * isRosterFlagSet calls made before the reply arrives also see the previous list. A 401 opens
     * the session dialog, while other HTTP errors and network failures show the failure toast.
     */
    public void fetchRosterFlags() {
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        RoasterFlagInput roasterFlagInput = new RoasterFlagInput();
        roasterFlagInput.set_country_code(cipher.encrypt(selectedCountryCode));
        wsicClient.geRoasterFlag(authToken4, roasterFlagInput, geoCode5).enqueue(new Callback<List<RoasterFlagRes>>() {
            @Override
            public void onResponse(Call<List<RoasterFlagRes>> call, Response<List<RoasterFlagRes>> response) {
                if (response.isSuccessful()) {
                    List<RoasterFlagRes> roasterFlagResList = response.body();
                    if (roasterFlagResList != null) {
                        if (roasterFlagResList.size() != 0)
                            rosterFlags = (ArrayList<RoasterFlagRes>) roasterFlagResList;
                    }
                } else {
                    int statusCode = response.code();
                    if (statusCode == 400) {
                    } else if (statusCode == 401) {
                        showSessionExpiredDialog(DeskBooking.this);
                        return;
                    }
                    Toast.makeText(DeskBooking.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<RoasterFlagRes>> call, Throwable t) {
                Toast.makeText(DeskBooking.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called from the failed-booking sheet. With fromBack true, it moves the tower spinner back to
     * its first row and hides floor, wing and shift, so the user picks a tower again. With false
     * the form stays as it is.
     */
    @Override
    public void onButtonClick(Boolean fromBack) {
        if (fromBack) {
            towerSpinner.setSelection(0);
            floorSpinner.setVisibility(View.GONE);
            wingSpinner.setVisibility(View.GONE);
            shiftSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Checks one entered team member before asking the server. The rules run in order: fewer than
     * 20 members so far; a non-empty name that is not the user's own ADID or employee ID, compared
     * without case against the decrypted stored values; and no "@". A name that passes is sent
     * with the booking dates, and AdidCheckCallback receives the reply and the name. A refusal
     * only shows a toast and leaves the list unchanged.
     */
    public void addTeamMember(EmpEmailsInfo empEmailsInfo) {
        currentTeamMember = empEmailsInfo;
        System.out.println("## getName "+empEmailsInfo.getName());

        if (teamMemberCount < 20) {
            if (empEmailsInfo.getName().length() != 0 && !(empEmailsInfo.getName().equalsIgnoreCase(cipher.decrypt(adidOrEmployeeId))) && !(empEmailsInfo.getName().equalsIgnoreCase(cipher.decrypt(employeeId)))) {
                if (!empEmailsInfo.getName().contains("@")) {
                    String primemail = empEmailsInfo.getName();
                    currentEmpNameValue = primemail;
                    progressIndicator.setVisibility(View.VISIBLE);
                    // Touch is blocked here and this method never clears FLAG_NOT_TOUCHABLE, so
                    // the handling of the check's reply must clear it.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                    CheckValidADIDorEmployeeIDInput checkValidADIDorEmployeeIDInput = new CheckValidADIDorEmployeeIDInput();
                    checkValidADIDorEmployeeIDInput.set_emp_ad_id_email(cipher.encrypt(primemail));
                    checkValidADIDorEmployeeIDInput.set_from_date(cipher.encrypt(selectedFromDate));
                    checkValidADIDorEmployeeIDInput.set_to_date(cipher.encrypt(selectedToDate));
                    wsicClient.checkValidADIDorEmployeeID(authToken4, checkValidADIDorEmployeeIDInput, geoCode5).enqueue(new AdidCheckCallback(this, primemail));
                } else {
                    Toast.makeText(this, "You cannot enter an Email ID", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Chooses the toast for a rejected name. The user's own ADID is checked first,
                // then the employee ID, and anything else, such as an empty entry, gets the
                // generic prompt.
                String toastMessage;
                if (empEmailsInfo.getName().equalsIgnoreCase(cipher.decrypt(adidOrEmployeeId))) {
                    toastMessage = "You cannot enter your own Employee ADID";
                } else if (empEmailsInfo.getName().equalsIgnoreCase(cipher.decrypt(employeeId))) {
                    toastMessage = "You cannot enter your own Employee ID";
                } else {
                    toastMessage = "Enter Employee ADID/ID";
                }
                Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Max limit of team members reached", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called once a member has passed the check. Every row whose name equals the current member's,
     * ignoring case, is marked valid, so duplicates are marked too. Then a blank row is appended
     * for the next entry and the count goes up by one. Example: rows "a1" and one blank row with
     * current member "A1" give "a1" marked valid, two blank rows, and a count one higher.
     */
    public void addTeamMemberRow() {
        for (EmpEmailsInfo empEmailsInfo : teamEmpList) {
            if (currentTeamMember.getName().equalsIgnoreCase(empEmailsInfo.getName())) {
                empEmailsInfo.setValid(true);
            }
        }
        teamEmpList.add(new EmpEmailsInfo());
        teamAdapter.notifyDataSetChanged();
        teamMemberCount = teamMemberCount + 1;
    }


    /**
     * Checks the full cascade and sends a booking for one user. The checks run in a fixed order:
     * purpose, country, city, state, campus, tower, floor, wing, shift. Only the first missing
     * choice gets the toast and red border. The wing is judged by selectedWingCode, not by the
     * spinner text, and "-5" counts as missing. Every getSelectedItem call runs first, so each
     * spinner must have an adapter with at least one item.
     */
    public static void bookDesk(DeskBooking deskBooking) {
        String selectedCountry = deskBooking.countrySpinnerKey.getSelectedItem().toString();
        String selectedState = deskBooking.stateSpinner.getSelectedItem().toString();
        String selectedCity = deskBooking.citySpinner.getSelectedItem().toString();
        String selectedCampus = deskBooking.campusSpinner.getSelectedItem().toString();
        String selectedTower = deskBooking.towerSpinner.getSelectedItem().toString();
        String selectedFloor = deskBooking.floorSpinner.getSelectedItem().toString();
        String selectedWing = deskBooking.selectedWingCode;
        String selectedPurpose = deskBooking.purposeSpinner.getSelectedItem().toString();
        String selectedShift = deskBooking.shiftSpinner.getSelectedItem().toString();
        if (deskBooking.getString(R.string.Purpose).equals(selectedPurpose)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.purposeSpinner);
        } else if (deskBooking.getString(R.string.Country).equals(selectedCountry)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.countrySpinnerKey);
        } else if (deskBooking.getString(R.string.City).equals(selectedCity)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.citySpinner);
        } else if (deskBooking.getString(R.string.State).equals(selectedState)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.stateSpinner);
        } else if (deskBooking.getString(R.string.Campus).equals(selectedCampus) || "No Campus Available".equals(selectedCampus)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.campusSpinner);
        } else if (deskBooking.getString(R.string.Tower).equals(selectedTower) || "No Towers Available".equals(selectedTower)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.towerSpinner);
        } else if (deskBooking.getString(R.string.Floor).equals(selectedFloor)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.floorSpinner);
        } else if ("-5".equals(selectedWing)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.wingSpinner);
        } else if (deskBooking.getString(R.string.shifts).equals(selectedShift) || "No Shifts Available".equals(selectedShift)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.shiftSpinner);
        } else {
            // Each code is encrypted separately. The shift choice is sent as the time-slot id, and
            // the reply is handled by DeskBookingResponseCallback.
            deskBooking.progressIndicator.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            DeskBookingInput deskBookingInput = new DeskBookingInput();
            if (deskBooking.loginType.equals("AD")) {
                deskBookingInput.set_AdId(deskBooking.adidOrEmployeeId);
            } else {
                deskBookingInput.set_AdId(deskBooking.cipher.encrypt("null"));
                deskBookingInput.set_phone(deskBooking.adidOrEmployeeId);
            }
            deskBookingInput.set_state_code(deskBooking.cipher.encrypt(deskBooking.selectedStateValue));
            deskBookingInput.set_city_code(deskBooking.cipher.encrypt(deskBooking.selectedCityCode));
            deskBookingInput.set_campus_code(deskBooking.cipher.encrypt(deskBooking.selectedCampusCode));
            deskBookingInput.set_tower_code(deskBooking.cipher.encrypt(deskBooking.selectedTowerCode));
            deskBookingInput.set_floor_code(deskBooking.cipher.encrypt(deskBooking.selectedFloorCode));
            deskBookingInput.set_wing_code(deskBooking.cipher.encrypt(deskBooking.selectedWingCode));
            deskBookingInput.set_from_date(deskBooking.cipher.encrypt(deskBooking.selectedFromDate));
            deskBookingInput.set_to_date(deskBooking.cipher.encrypt(deskBooking.selectedToDate));
            deskBookingInput.set_purpose_code(deskBooking.cipher.encrypt(deskBooking.selectedPurposeId));
            deskBookingInput.set_timeslot_id(deskBooking.cipher.encrypt(deskBooking.selectedTimeSlotId));
            deskBookingInput.set_country_code(deskBooking.cipher.encrypt(deskBooking.selectedCountryCode));
            // Seat fields are sent only when fetchFloorMapId found a map for this floor and wing.
            // The flag is "1" when the seat text stored by the map screen is non-empty, otherwise
            // "0", and the same text fills both desk number and desk id. Example: with no seat
            // stored, the flag is "0".
            if (deskBooking.floorMapId != null) {
                String seat = deskBooking.prefs.getString("SELECTEDDESKNOFROMSVG", "");
                deskBookingInput.setFloor_map_id(deskBooking.cipher.encrypt(deskBooking.floorMapId));
                deskBookingInput.set_desk_no_flag(deskBooking.cipher.encrypt(seat.isEmpty() ? "0" : "1"));
                deskBookingInput.set_desk_no(deskBooking.cipher.encrypt(seat));
                deskBookingInput.set_desk_id(deskBooking.cipher.encrypt(seat));
                deskBookingInput.set_odc_name(deskBooking.cipher.encrypt(deskBooking.prefs.getString("SELECTEDODCNAMEFROMSVG", "")));
            }
            // The selection is committed before the request, so it is kept even if booking fails.
            // SelectedShift stores the time-slot id, matching what the request sends.
            deskBooking.preferencesEditor = deskBooking.prefs.edit();
            deskBooking.preferencesEditor.putString("SelectedPurposeID", deskBooking.selectedPurposeId);
            deskBooking.preferencesEditor.putString("SelectedCountry", deskBooking.selectedCountryCode);
            deskBooking.preferencesEditor.putString("SelectedState", deskBooking.selectedStateValue);
            deskBooking.preferencesEditor.putString("SelectedCity", deskBooking.selectedCityCode);
            deskBooking.preferencesEditor.putString("SelectedCampus", deskBooking.selectedCampusCode);
            deskBooking.preferencesEditor.putString("SelectedTower", deskBooking.selectedTowerCode);
            deskBooking.preferencesEditor.putString("SelectedFloor", deskBooking.selectedFloorCode);
            deskBooking.preferencesEditor.putString("SelectedWing", deskBooking.selectedWingCode);
            deskBooking.preferencesEditor.putString("SelectedShift", deskBooking.selectedTimeSlotId);
            deskBooking.preferencesEditor.putString("todayAsString", deskBooking.cipher.encrypt(deskBooking.selectedFromDate));
            deskBooking.preferencesEditor.commit();
            wsicClient.getDeskBookingStatus(deskBooking.authToken4, deskBookingInput, deskBooking.geoCode5).enqueue(new DeskBookingResponseCallback(deskBooking));
        }
    }

    /**
     * Team version of bookDesk. Touch is blocked while the request runs, and TeamBookingCallback
     * must clear the flag. The campus check here does not treat "No Campus Available" as missing.
     */
    public static void bookTeamMembers(DeskBooking deskBooking) {
        String selectedCountry = deskBooking.countrySpinnerKey.getSelectedItem().toString();
        String selectedState = deskBooking.stateSpinner.getSelectedItem().toString();
        String selectedCity = deskBooking.citySpinner.getSelectedItem().toString();
        String selectedCampus = deskBooking.campusSpinner.getSelectedItem().toString();
        String selectedTower = deskBooking.towerSpinner.getSelectedItem().toString();
        String selectedFloor = deskBooking.floorSpinner.getSelectedItem().toString();
        String selectedWing = deskBooking.selectedWingCode;
        String selectedPurpose = deskBooking.purposeSpinner.getSelectedItem().toString();
        String selectedShift = deskBooking.shiftSpinner.getSelectedItem().toString();
        if (deskBooking.getString(R.string.Purpose).equals(selectedPurpose)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.purposeSpinner);
        } else if (deskBooking.getString(R.string.Country).equals(selectedCountry)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.countrySpinnerKey);
        } else if (deskBooking.getString(R.string.City).equals(selectedCity)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.citySpinner);
        } else if (deskBooking.getString(R.string.State).equals(selectedState)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.stateSpinner);
        } else if (deskBooking.getString(R.string.Campus).equals(selectedCampus)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.campusSpinner);
        } else if (deskBooking.getString(R.string.Tower).equals(selectedTower) || "No Towers Available".equals(selectedTower)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.towerSpinner);
        } else if (deskBooking.getString(R.string.Floor).equals(selectedFloor)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.floorSpinner);
        } else if ("-5".equals(selectedWing)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.wingSpinner);
        } else if (deskBooking.getString(R.string.shifts).equals(selectedShift) || "No Shifts Available".equals(selectedShift)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.shiftSpinner);
        } else {
            deskBooking.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            deskBooking.progressIndicator.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            TeamBookingInput teamBookingInput = new TeamBookingInput();
            // userId goes unencrypted as the booking user, as in the question requests, while the
            // location codes are encrypted. The phone number is always an empty string.
            teamBookingInput.set_booking_user_id(deskBooking.userId);
            teamBookingInput.set_country_code(deskBooking.cipher.encrypt(deskBooking.selectedCountryCode));
            teamBookingInput.set_phone_no("");
            teamBookingInput.set_state_code(deskBooking.cipher.encrypt(deskBooking.selectedStateValue));
            teamBookingInput.set_city_code(deskBooking.cipher.encrypt(deskBooking.selectedCityCode));
            teamBookingInput.set_campus_code(deskBooking.cipher.encrypt(deskBooking.selectedCampusCode));
            teamBookingInput.set_tower_code(deskBooking.cipher.encrypt(deskBooking.selectedTowerCode));
            teamBookingInput.set_floor_code(deskBooking.cipher.encrypt(deskBooking.selectedFloorCode));
            teamBookingInput.set_wing_code(deskBooking.cipher.encrypt(deskBooking.selectedWingCode));
            teamBookingInput.set_from_date(deskBooking.cipher.encrypt(deskBooking.selectedFromDate));
            teamBookingInput.set_to_date(deskBooking.cipher.encrypt(deskBooking.selectedFromDate));
            teamBookingInput.set_purpose_code(deskBooking.cipher.encrypt(deskBooking.selectedPurposeId));
            teamBookingInput.set_timeslot_id(deskBooking.cipher.encrypt(deskBooking.selectedTimeSlotId));
            // The member id list is passed as the list itself and is not encrypted entry by entry
            // here.
            teamBookingInput.set_emp_user_id(deskBooking.empUserIds);
            wsicClient.postTeamBookingData(deskBooking.authToken4, teamBookingInput, deskBooking.geoCode5).enqueue(new TeamBookingCallback(deskBooking));
        }
    }

    /**
     * The four question fetches send the same body, an encrypted question id and the unencrypted
     * userId, and differ only in where the id comes from and which callback handles the answer.
     * This one takes the id from the caller and answers with DeskQuestionsCallback.
     */
    public static void fetchQuestionsById(DeskBooking deskBooking, String questionID){
        deskBooking.progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        QuestionsInput questionsInput = new QuestionsInput();
        questionsInput.set_question_id(deskBooking.cipher.encrypt(questionID));
        questionsInput.set_user_id(deskBooking.userId);
        wsicClient.getQuestionsModel(deskBooking.authToken4, questionsInput, deskBooking.geoCode5).enqueue(new DeskQuestionsCallback(deskBooking));
    }

    /**
     * Same request as fetchQuestionsById, except that the caller's message is handed to
     * DeskQuestionCallback along with the reply.
     */
    public static void fetchQuestionsWithMessage(DeskBooking deskBooking, String questionID, String message) {
        deskBooking.progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        QuestionsInput questionsInput = new QuestionsInput();
        questionsInput.set_question_id(deskBooking.cipher.encrypt(questionID));
        questionsInput.set_user_id(deskBooking.userId);
        wsicClient.getQuestionsModel(deskBooking.authToken4, questionsInput, deskBooking.geoCode5).enqueue(new DeskQuestionCallback(deskBooking, message));
    }

    /**
     * Uses purposeCodeValue as the question id. The book button calls this for non-AD logins when
     * an exceptional case is pending.
     */
    public static void fetchPurposeQuestions(DeskBooking deskBooking) {
        deskBooking.progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        QuestionsInput questionsInput = new QuestionsInput();
        questionsInput.set_question_id(deskBooking.cipher.encrypt(deskBooking.purposeCodeValue));
        questionsInput.set_user_id(deskBooking.userId);
        wsicClient.getQuestionsModel(deskBooking.authToken4, questionsInput, deskBooking.geoCode5).enqueue(new DeskPurposeQuestionCallback(deskBooking));
    }

    /**
     * Same request as fetchPurposeQuestions but handled by DeskBookingQuestionCallback.
     * saveImgBooking calls it after a successful "VA04" booking by an AD login.
     */
    public static void fetchAdQuestions(DeskBooking deskBooking) {
        deskBooking.progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        QuestionsInput questionsInput = new QuestionsInput();
        questionsInput.set_question_id(deskBooking.cipher.encrypt(deskBooking.purposeCodeValue));
        questionsInput.set_user_id(deskBooking.userId);
        wsicClient.getQuestionsModel(deskBooking.authToken4, questionsInput, deskBooking.geoCode5).enqueue(new DeskBookingQuestionCallback(deskBooking));
    }

    /**
     * Sends the same request the book button sends inline for AD logins, but the reply goes to
     * DeskBookingDateCallback instead of BookingDateCheckCallback, so the entry point a caller
     * uses decides how the reply is handled.
     */
    public static void checkExceptionalCase(DeskBooking deskBooking) {
        deskBooking.progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        TransportInput transportInput = new TransportInput();
        transportInput.set_emp_ad(deskBooking.adidOrEmployeeId);
        wsicClient.checkExceptionalCase(deskBooking.authToken4, transportInput, deskBooking.geoCode5).enqueue(new DeskBookingDateCallback(deskBooking));
    }

    /**
     * Requests the user's last roster by the unencrypted userId. Like the other fetch helpers, it
     * shows the progress bar and leaves hiding it to LastRosterCallback.
     */
    public static void fetchLastRoster(DeskBooking deskBooking) {
        deskBooking.progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        LastRosterInput lastRosterInput = new LastRosterInput();
        lastRosterInput.set_user_id(deskBooking.userId);
        wsicClient.getLastRoster(deskBooking.authToken4, lastRosterInput, deskBooking.geoCode5).enqueue(new LastRosterCallback(deskBooking));
    }

    /**
     * Asks for the seat map of the chosen floor and wing. A floor with one opens SvgDeskSelecAct for
     * the booking's first day and shift; the seat picked there is stored in prefs for bookDesk.
     */
    public static void fetchFloorMapId(DeskBooking deskBooking) {
        // Cleared before the request so that a map from a previous floor or wing is not reused. If
        // the reply has no map or the call fails, the field stays null and bookDesk sends no seat
        // fields.
        deskBooking.floorMapId = null;
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        GetFloorMapIDInput input = new GetFloorMapIDInput();
        input.set_floor_code(deskBooking.cipher.encrypt(deskBooking.selectedFloorCode));
        input.set_wing_code(deskBooking.cipher.encrypt(deskBooking.selectedWingCode));
        wsicClient.getFloorMapID(deskBooking.authToken4, input, deskBooking.geoCode5).enqueue(new Callback<GetFloorMapID>() {
            @Override
            public void onResponse(Call<GetFloorMapID> call, Response<GetFloorMapID> response) {
                // A failed status, a null body or a missing id are all treated as no map. No
                // progress bar was shown, so nothing needs hiding in either branch.
                if (response.isSuccessful() && response.body() != null && response.body().get_floor_map_id() != null) {
                    deskBooking.floorMapId = deskBooking.cipher.decrypt(response.body().get_floor_map_id());
                    // Seat keys from an earlier visit are removed before the map screen opens, so
                    // bookDesk reads only a seat picked on this map. commit writes the removal at
                    // once, before startActivity.
                    deskBooking.prefs.edit().remove("SELECTEDDESKNOFROMSVG").remove("SELECTEDODCNAMEFROMSVG").commit();
                    Intent intent = new Intent(deskBooking, SvgDeskSelecAct.class);
                    intent.putExtra("x_authToken", deskBooking.authToken4);
                    intent.putExtra("mFloorMapId", deskBooking.floorMapId);
                    intent.putExtra("todayAsString", deskBooking.selectedFromDate);
                    intent.putExtra("selectedShiftCode", deskBooking.selectedTimeSlotId);
                    intent.putExtra("GEOCode", deskBooking.geoCode5);
                    intent.putExtra("selectedFloorCode", deskBooking.selectedFloorCode);
                    deskBooking.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<GetFloorMapID> call, Throwable t) {
            }
        });
    }

    /**
     * Blocks touch as well as showing progress, so the country cannot change while states load.
     * DeskBookingStatesCallback must clear FLAG_NOT_TOUCHABLE, or the screen stays frozen.
     */
    public static void fetchStateList(DeskBooking selectStateLocation) {
        selectStateLocation.progressIndicator.setVisibility(View.VISIBLE);
        selectStateLocation.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        CountryCode countryCode = new CountryCode();
        countryCode.set_country_code(selectStateLocation.cipher.encrypt(selectStateLocation.selectedCountryCode));
        wsicClient.getStatelist(selectStateLocation.authToken4, countryCode, selectStateLocation.geoCode5).enqueue(new DeskBookingStatesCallback(selectStateLocation));
    }

    /**
     * Loads floors for the selected tower. Within this class only this method reads
     * campusLoadedFlag. Once the flag is true, repeat calls do nothing until another caller resets
     * it.
     */
    public static void fetchFloorList(DeskBooking deskBooking){
        if (!deskBooking.campusLoadedFlag) {
            deskBooking.campusLoadedFlag = true;
            deskBooking.progressIndicator.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            TowerCode towerCode = new TowerCode();
            towerCode.setTower_code(deskBooking.cipher.encrypt(deskBooking.selectedTowerCode));
            wsicClient.getFloorList(deskBooking.authToken4, towerCode, deskBooking.geoCode5).enqueue(new FloorResponseCallback(deskBooking));
        }
    }

    /**
     * Sends the wing request with no guard and answers with WingListCallback.
     * fetchWingListForFloor sends the same body once per wingLoadedFlag reset and answers with
     * WingCallback instead.
     */
    public static void fetchWingList(DeskBooking deskBooking){
        deskBooking.progressIndicator.setVisibility(View.VISIBLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        FloorCode floorCode = new FloorCode();
        floorCode.setFloor_code(deskBooking.cipher.encrypt(deskBooking.selectedFloorCode));
        wsicClient.getWingList(deskBooking.authToken4, floorCode, deskBooking.geoCode5).enqueue(new WingListCallback(deskBooking));
    }


    public static void fetchWingListForFloor(DeskBooking deskBooking) {
        if (!deskBooking.wingLoadedFlag) {
            deskBooking.wingLoadedFlag = true;
            deskBooking.progressIndicator.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            FloorCode floorCode = new FloorCode();
            floorCode.setFloor_code(deskBooking.cipher.encrypt(deskBooking.selectedFloorCode));
            wsicClient.getWingList(deskBooking.authToken4, floorCode, deskBooking.geoCode5).enqueue(new WingCallback(deskBooking));
        }
    }

    /**
     * The purpose list depends on the from-date and the user, so selectedFromDate must be set
     * before this runs. Touch stays blocked until PurposeCodeCallback clears it.
     */
    public static void fetchPurposes(DeskBooking deskBooking){
        deskBooking.progressIndicator.setVisibility(View.VISIBLE);
        deskBooking.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        PurposeInput purposeInput = new PurposeInput();
        purposeInput.setDate(deskBooking.cipher.encrypt(deskBooking.selectedFromDate));
        purposeInput.setAdId(deskBooking.adidOrEmployeeId);
        wsicClient.getPurposeCodeNew(deskBooking.authToken4, purposeInput, deskBooking.geoCode5).enqueue(new PurposeCodeCallback(deskBooking));
    }

    /**
     * Cities are requested by selectedStateValue, the same state field all three booking requests
     * send, and touch is blocked while they load.
     */
    public static void fetchCityList(DeskBooking selectCityLocation){
        selectCityLocation.progressIndicator.setVisibility(View.VISIBLE);
        selectCityLocation.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        StateCode stateCode = new StateCode();
        stateCode.set_state_code(selectCityLocation.cipher.encrypt(selectCityLocation.selectedStateValue));
        wsicClient.getCitylist(selectCityLocation.authToken4, stateCode, selectCityLocation.geoCode5).enqueue(new DeskCityCallback(selectCityLocation));
    }
    
    /**
     * Sends at most one campus request per campusFetchedFlag reset. It blocks touch like the state
     * and city fetches, which CampusListCallback must undo.
     */
    public static void fetchCampusList(DeskBooking deskBooking){
        if (!deskBooking.campusFetchedFlag) {
            deskBooking.campusFetchedFlag = true;
            deskBooking.progressIndicator.setVisibility(View.VISIBLE);
            deskBooking.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            CityCode cityCode = new CityCode();
            cityCode.set_city_code(deskBooking.cipher.encrypt(deskBooking.selectedCityCode));
            wsicClient.getCampuslist(deskBooking.authToken4, cityCode, deskBooking.geoCode5).enqueue(new CampusListCallback(deskBooking));
        }
    }

    /**
     * Shifts depend on the from-date and the wing code, so both must be chosen first. The guard is
     * cityLoadedFlag. The geo code goes both into the body, unencrypted, and in the usual request
     * argument.
     */
    public static void fetchShiftList(DeskBooking deskBooking) {
        if (!deskBooking.cityLoadedFlag) {
            deskBooking.cityLoadedFlag = true;
            deskBooking.progressIndicator.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            ShiftsInput shiftsInput = new ShiftsInput();
            shiftsInput.set_in_date(deskBooking.cipher.encrypt(deskBooking.selectedFromDate));
            shiftsInput.set_in_wing_code(deskBooking.cipher.encrypt(deskBooking.selectedWingCode));
            shiftsInput.set_geo_loc(deskBooking.geoCode5);
            wsicClient.getShifts(deskBooking.authToken4, shiftsInput, deskBooking.geoCode5).enqueue(new ShiftsCallback(deskBooking));
        }
    }
    /**
     * Sets the button label and shows the desk options according to the purpose state. The first
     * matching flag wins: WFO booking, then team booking, then WFOB booking, then booking
     * mode "1", then purpose id "-5". Every branch resets the location spinners.
     */
    public static void refreshPurposeView(DeskBooking deskBooking) {
        // Every branch except the "-5" one prefixes the purpose spinner with "Selected purpose "
        // through appendSelectedItem and clears its red border. The "-5" branch hides the desk
        // options instead.
        if (deskBooking.selectedPurposeWfoFlag.equals("true")) {
            StringUtils.appendSelectedItem(deskBooking.purposeSpinner, new StringBuilder().append("Selected purpose "), deskBooking.purposeSpinner);
            deskBooking.deskOptionsLayout.setVisibility(View.VISIBLE);
            deskBooking.bookButton.setText(R.string.BookYourDesk);
            StringUtils.applyBackground(deskBooking, R.drawable.border, deskBooking.purposeSpinner);
            deskBooking.resetSpinners();
        } else if (deskBooking.selectedPurposeTeamFlag.equalsIgnoreCase("true")) {
            StringUtils.appendSelectedItem(deskBooking.purposeSpinner, new StringBuilder().append("Selected purpose "), deskBooking.purposeSpinner);
            deskBooking.deskOptionsLayout.setVisibility(View.VISIBLE);
            // "Book Slot" is the literal label the book button matches to start the team-member
            // check for "IND". The other branches set their labels from resources.
            deskBooking.bookButton.setText("Book Slot");
            StringUtils.applyBackground(deskBooking, R.drawable.border, deskBooking.purposeSpinner);
            deskBooking.resetSpinners();
        } else if (deskBooking.selectedPurposeWfobFlag.equals("true")) {
            StringUtils.appendSelectedItem(deskBooking.purposeSpinner, new StringBuilder().append("Selected purpose "), deskBooking.purposeSpinner);
            deskBooking.deskOptionsLayout.setVisibility(View.VISIBLE);
            deskBooking.bookButton.setText(R.string.BookYourDesk);
            StringUtils.applyBackground(deskBooking,  R.drawable.border, deskBooking.purposeSpinner);
            deskBooking.resetSpinners();
        }else if (deskBooking.bookingModeFlag.equals("1")) {
            StringUtils.appendSelectedItem(deskBooking.purposeSpinner, new StringBuilder().append("Selected purpose "), deskBooking.purposeSpinner);
            deskBooking.bookButton.setText(R.string.BookYourSlot);
            deskBooking.deskOptionsLayout.setVisibility(View.VISIBLE);
            StringUtils.applyBackground(deskBooking, R.drawable.border, deskBooking.purposeSpinner);
            deskBooking.resetSpinners();
        } else if (deskBooking.selectedPurposeId.equals("-5")) {
            deskBooking.deskOptionsLayout.setVisibility(View.GONE);
            deskBooking.resetSpinners();
        } else {
            StringUtils.appendSelectedItem(deskBooking.purposeSpinner, new StringBuilder().append("Selected purpose "), deskBooking.purposeSpinner);
            deskBooking.bookButton.setText(R.string.Submit);
            deskBooking.deskOptionsLayout.setVisibility(View.VISIBLE);
            StringUtils.applyBackground(deskBooking, R.drawable.border, deskBooking.purposeSpinner);
            deskBooking.resetSpinners();
        }

    }

    /**
     * Decides what follows a campus choice. A WFO or team booking purpose loads towers once
     * (guarded by towerLoadedFlag). A WFOB booking purpose shows the slot button. Booking mode "1" loads
     * time slots for the full location and date. Mode "0" with a required ticket shows the ticket
     * field. Otherwise it only shows the button.
     */
    public static void loadSlotOrTowerOptions(DeskBooking deskBooking) {
        // The WFO and team branches send the same tower request, so at most one tower list is
        // loaded per towerLoadedFlag reset, whichever flag leads here.
        if (deskBooking.selectedPurposeWfoFlag.equals("true")) {
            if (!deskBooking.towerLoadedFlag) {
                deskBooking.towerLoadedFlag = true;
                deskBooking.progressIndicator.setVisibility(View.VISIBLE);
                WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                CampusCode campusCode = new CampusCode();
                campusCode.setCampus_code(deskBooking.cipher.encrypt(deskBooking.selectedCampusCode));
                wsicClient.getTowerList(deskBooking.authToken4, campusCode, deskBooking.geoCode5).enqueue(new TowerCallback(deskBooking));

            }
        } else if (deskBooking.selectedPurposeTeamFlag.equalsIgnoreCase("true")) {
            if (!deskBooking.towerLoadedFlag) {
                deskBooking.towerLoadedFlag = true;
                deskBooking.progressIndicator.setVisibility(View.VISIBLE);
                WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                CampusCode campusCode = new CampusCode();
                campusCode.setCampus_code(deskBooking.cipher.encrypt(deskBooking.selectedCampusCode));
                wsicClient.getTowerList(deskBooking.authToken4, campusCode, deskBooking.geoCode5).enqueue(new TowerCallback(deskBooking));
            }
        } else if (deskBooking.selectedPurposeWfobFlag.equalsIgnoreCase("true")) {
            deskBooking.bookButton.setVisibility(View.VISIBLE);
            StringUtils.applyBackground(deskBooking, R.drawable.border, deskBooking.campusSpinner);
            deskBooking.bookButton.setText(R.string.BookYourSlot);
            return;

        }else if (deskBooking.bookingModeFlag.equalsIgnoreCase("1")) {
            // Time slots need the location down to campus and the from-date. Tower, floor and wing
            // are not part of this request, and TimeSlotsCallback handles the reply.
            deskBooking.progressIndicator.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
            TimeSlotsInput timeSlotsInput = new TimeSlotsInput();
            timeSlotsInput.set_date(deskBooking.cipher.encrypt(deskBooking.selectedFromDate));
            timeSlotsInput.set_country_code(deskBooking.cipher.encrypt(deskBooking.selectedCountryCode));
            timeSlotsInput.set_state_code(deskBooking.cipher.encrypt(deskBooking.selectedStateValue));
            timeSlotsInput.set_city_code(deskBooking.cipher.encrypt(deskBooking.selectedCityCode));
            timeSlotsInput.set_campus_code(deskBooking.cipher.encrypt(deskBooking.selectedCampusCode));
            wsicClient.getTimeSlots(deskBooking.authToken4, timeSlotsInput, deskBooking.geoCode5).enqueue(new TimeSlotsCallback(deskBooking));
        } else if (deskBooking.bookingModeFlag.equalsIgnoreCase("0") && deskBooking.ticketRequiredFlag.equalsIgnoreCase("1")) {
            // Returns before the shared border reset below, so on this path the campus spinner
            // keeps whatever border it had.
            deskBooking.ticketNoField.setVisibility(View.VISIBLE);
            deskBooking.bookButton.setVisibility(View.VISIBLE);
            return;
        } else {
            deskBooking.bookButton.setVisibility(View.VISIBLE);
        }
        // Reached by the tower, time-slot and plain-button paths. The WFOB path sets the border
        // itself and the ticket path skips it.
        StringUtils.applyBackground(deskBooking, R.drawable.border, deskBooking.campusSpinner);
    }

    /**
     * Checks again the team row whose index was saved under lastADIDposition. The stored text must
     * parse as an int within teamEmpList, or parseInt or get throws; for example, "2" needs at
     * least three rows. teamAddedFlag is set as soon as the check starts, before any reply
     * arrives.
     */
    public static void restoreLastAdidEmail(DeskBooking deskBooking) {
        String value = deskBooking.prefs.getString("lastADIDposition", "");
        EmpEmailsInfo empEmailsInfo = deskBooking.teamEmpList.get(Integer.parseInt(value));
        deskBooking.addTeamMember(empEmailsInfo);
        deskBooking.teamAddedFlag = true;
    }

    /**
     * Checks a slot-style booking before saveImgBooking, in the order purpose, country, city,
     * state, then campus for AD logins only, so other logins may submit without a campus. Mode "1"
     * also needs a time slot and, when required, a ticket. Mode "0" needs only the ticket when
     * required, and other modes skip both. The first failure returns with a toast and a red
     * border.
     */
    public static void validateBookingInputs(DeskBooking deskBooking) {
        String selectedCountry = deskBooking.countrySpinnerKey.getSelectedItem().toString();
        String selectedState = deskBooking.stateSpinner.getSelectedItem().toString();
        String selectedCity = deskBooking.citySpinner.getSelectedItem().toString();
        String selectedCampus = deskBooking.campusSpinner.getSelectedItem().toString();
        String selectedPurpose = deskBooking.purposeSpinner.getSelectedItem().toString();
        String selectedTimeSlot = deskBooking.timeSlotSpinner.getSelectedItem().toString();
        String ticketNumber = deskBooking.ticketNoField.getText().toString();

        if (deskBooking.getString(R.string.Purpose).equals(selectedPurpose)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.purposeSpinner);
            return;
        } else if (deskBooking.getString(R.string.Country).equals(selectedCountry)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.countrySpinnerKey);
            return;
        } else if (deskBooking.getString(R.string.City).equals(selectedCity)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.citySpinner);
            return;
        } else if (deskBooking.getString(R.string.State).equals(selectedState)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.stateSpinner);
            return;
        } else if (deskBooking.loginType.equals("AD") && deskBooking.getString(R.string.Campus).equals(selectedCampus)) {
            Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
            StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.campusSpinner);
            return;
        }
        if (deskBooking.bookingModeFlag.equalsIgnoreCase("1")) {
            if (deskBooking.getString(R.string.TimeSlot).equals(selectedTimeSlot)) {
                Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                StringUtils.applyBackground(deskBooking, R.drawable.red_border, deskBooking.timeSlotSpinner);
                return;
            }
            if (deskBooking.ticketRequiredFlag.equalsIgnoreCase("1")) {
                // An empty ticket field is the only ticket failure, and its content is not
                // otherwise checked here.
                if (ticketNumber.equalsIgnoreCase("") || ticketNumber.length() == 0) {
                    Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                    deskBooking.ticketNoField.setBackground(deskBooking.getResources().getDrawable(R.drawable.red_border));
                    return;
                }

            }
        } else if (deskBooking.bookingModeFlag.equalsIgnoreCase("0")) {
            if (deskBooking.ticketRequiredFlag.equalsIgnoreCase("1")) {
                if (ticketNumber.equalsIgnoreCase("") || ticketNumber.length() == 0) {
                    Toast.makeText(deskBooking, R.string.PleaseProvideAllDetails, Toast.LENGTH_SHORT).show();
                    deskBooking.ticketNoField.setBackground(deskBooking.getResources().getDrawable(R.drawable.red_border));

                    return;
                }

            }
        }

        // Reached only when every check above has passed.
        deskBooking.saveImgBooking();
    }

    /**
     * Returns the form to its start: new placeholder adapters, an empty ticket field, only the
     * country spinner shown, and the button hidden. With countryOnlyFlag true and a purpose other
     * than "-5", it reloads countries by sending the geo code as the continent code, and blocks
     * touch for CountryListCallback to release. With countryOnlyFlag false, the country spinner is
     * hidden as well.
     */
    public final void resetSpinners(){
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, countryLabels);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinnerKey.setAdapter(countryAdapter);
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, stateLabels);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, cityLabels);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
        ArrayAdapter<String> campusAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, campusLabels);
        campusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        campusSpinner.setAdapter(campusAdapter);
        ArrayAdapter<String> towerAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, towerLabels);
        towerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        towerSpinner.setAdapter(towerAdapter);
        ArrayAdapter<String> wingAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, wingLabels);
        wingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wingSpinner.setAdapter(wingAdapter);
        ArrayAdapter<String> floorAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, floorLabels);
        floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        floorSpinner.setAdapter(floorAdapter);
        ArrayAdapter<String> timeSlotAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, timeSlotLabels);
        timeSlotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSlotSpinner.setAdapter(timeSlotAdapter);
        ArrayAdapter<String> shiftAdapter = new ArrayAdapter<>(DeskBooking.this, R.layout.custom_spinner, shiftLabels);
        shiftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shiftSpinner.setAdapter(shiftAdapter);

        // The field is cleared because saveImgBooking and validateBookingInputs read it directly,
        // and a ticket typed for an earlier purpose would otherwise be sent with the new one.
        ticketNoField.setText("");
        countrySpinnerKey.setVisibility(View.VISIBLE);
        stateSpinner.setVisibility(View.GONE);
        citySpinner.setVisibility(View.GONE);
        campusSpinner.setVisibility(View.GONE);
        towerSpinner.setVisibility(View.GONE);
        floorSpinner.setVisibility(View.GONE);
        wingSpinner.setVisibility(View.GONE);
        timeSlotSpinner.setVisibility(View.GONE);
        shiftSpinner.setVisibility(View.GONE);
        bookButton.setVisibility(View.GONE);
        ticketNoField.setVisibility(View.GONE);
        if(countryOnlyFlag) {
            if (!selectedPurposeId.equals("-5")) {
                progressIndicator.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                ContinentCode continentCode = new ContinentCode();
                continentCode.set_continent_code(geoCode5);
                wsicClient.getcountrylist(authToken4, continentCode, geoCode5).enqueue(new CountryListCallback(this));
            }
        }else{
            countrySpinnerKey.setVisibility(View.GONE);
        }
    }
}
