/*
 * Runs the meeting room screen. On start it loads the user's Graph calendar events into a list and
 * asks the back end for the country list, which fills the country, state, city and campus spinners
 * in turn. Choosing a date and two times checks their order and the user's own Graph schedule. The
 * search button then passes the slot and city values to the new booking screen. Every meeting row
 * action opens a popup in one shared Dialog whose content is swapped for each use, and the static
 * helpers take the activity as a parameter and share state through its public fields, so a field
 * must be set before the callback that reads it runs.
 */
package com.wipro.bto.project;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.Attendee;
import com.wipro.bto.project.models.ContinentCode;
import com.wipro.bto.project.models.EditMeetingBookingInput;
import com.wipro.bto.project.models.EditMeetingBookingOutput;
import com.wipro.bto.project.models.EndTime;
import com.wipro.bto.project.models.GetMeetingRoomBookingQRCodeInput;
import com.wipro.bto.project.models.GetScheduleOfRoomInput;
import com.wipro.bto.project.models.GetTodaysAllEvents;
import com.wipro.bto.project.models.MeetingRoomCancel;
import com.wipro.bto.project.models.MeetingRoomCancelInput;
import com.wipro.bto.project.models.MeetingRoomDataToDBInput;
import com.wipro.bto.project.models.OutlookCancelMeeting;
import com.wipro.bto.project.models.StartTime;
import com.wipro.bto.project.models.SuccessMeetingDataToDB;
import com.wipro.bto.project.models.Valuee;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.callbacks.BaseActivity;
import app.callbacks.MeetingRoomCampusSelectListener;
import app.callbacks.MeetingRoomCountryListCallback;
import app.callbacks.DatePickerListener;
import app.callbacks.DismissDialogClick;
import app.callbacks.DismissDialogClickListener;
import app.callbacks.ConfirmBookingClick;
import app.callbacks.MeetingBookingClickListener;
import app.callbacks.MeetingBookingSubmitListener;
import app.callbacks.MeetingDetailsClick;
import app.callbacks.MeetingRoomDatePickerListener;
import app.callbacks.MeetingRoomDismissListener;
import app.callbacks.MeetingRoomItemSelectedListener;
import app.callbacks.MeetingRoomSaveCallback;
import app.callbacks.MeetingRoomStateListener;
import app.callbacks.MeetingRoomTimePickerListener;
import app.callbacks.MeetingSaveCallback;
import app.callbacks.MeetingScheduleCallback;
import app.callbacks.MeetingSlotClick;
import app.callbacks.QrCodeCallback;
import app.callbacks.RemoveAttendeeClickListener;
import app.callbacks.RoomBookingItemClickListener;
import app.callbacks.RoomCitySelectListener;
import app.callbacks.RoomScheduleCallback;
import app.callbacks.RoomSelectClickListener;
import app.callbacks.TimePickerClickListener;
import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Meeting room booking: the user's Graph meetings with their actions (details, edit, attendees,
 * QR code), and the location cascade country → state → city → campus (room list) followed by date
 * and times, which lead to MeetingRoomBooking_NewBooking.
 */
public class MeetingRoomBooking_Main extends BaseActivity {
    /**
     * Placeholder items, shown until the matching list callback supplies real entries.
     */
    public String[] defaultItems = {"Country"};
    public String[] emptyItems = {"State"};
    public String[] defaultCityItems = {"City"};
    /**
     * The campus placeholder has two entries, so a header and a "No Campus Available" row show
     * before any campus list arrives.
     */
    public String[] defaultCampusArray = {"Campus", "No Campus Available"};
    public String[] countryNames, countryCodes, stateNames, stateCodes;
    public String[] cityNames, cityCodes, cityVaccineChecks, cityVaccineDoses, cityDoses;
    public String[] campusArray;
    public List<String> campusList;
    public String selectedCountryName, selectedCountryCode, selectedStateName, selectedStateCode;
    /**
     * selectedCityId and selectedCityValue leave this screen as the "vaccinationStatus" and
     * "bufferTime" extras in onUserValidated.
     */
    public String cityName, selectedCityCode, selectedCityId, selectedCityValue;
    /**
     * Passed to RoomScheduleCallback by searchRooms.
     */
    public String selectedCampus, roomListAddress;
    // Header values under the names the callbacks use: apiKey and subscriptionKey are the geoCode,
    // apiToken and authHeader the x-auth-token.
    public String apiKey, subscriptionKey, apiToken, authHeader;
    // userId, ownerId and loggedInUser are the stored (encrypted) user id.
    public String userId, ownerId, loggedInUser, userEmail, adId, employeeId;
    /**
     * eventId must hold the Graph id of the chosen event before scheduleMeeting runs; LoadRoomTask
     * sets it. roomId is sent as the meeting id by UpdateTask and as the event id by CreateTask.
     */
    public String eventId, iCalUid, subject, description, roomId, startDateTime, endDateTime;
    /**
     * Only roomEmail starts as an empty string; the other names in this declaration start null.
     * bookingDate, startTime and endTime are written by submitBooking, searchRooms and
     * scheduleMeeting and read by onUserValidated and the callbacks.
     */
    public String bookingDate, startTime, endTime, roomName, meetingRoomId, selectedRoomId, roomEmail = "";
    public String locationName, meetingText, organizerName, currentDate;
    public boolean startTimeSelected, endTimeSelected, timeValid, timesValid, dateSelected;
    /**
     * Read by MeetingRoomTimePickerListener for the other time field; nothing on this screen clears
     * it, so a pick there submits whenever its own time is valid.
     */
    public boolean otherTimeValid = true;
    public List<Attendee> attendees, meetingAttendees;
    /**
     * Parallel lists that LoadRoomTask rebuilds together, so index i in both describes the same
     * non-resource attendee.
     */
    public List<String> attendeeEmails = new ArrayList<>(), attendeeTypes = new ArrayList<>();
    /**
     * Starts empty so the meeting list reports zero rows until loadBookings replaces it.
     */
    public List<Valuee> events = new ArrayList<>();
    public AttendeeAdapter attendeeAdapter;
    /**
     * dateFormat uses the device zone and timeFormat is set to UTC in onCreate. Parsing with one
     * and formatting with the other turns Graph UTC times into local ones.
     */
    public SimpleDateFormat dateFormat, timeFormat;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public Spinner countrySpinner, stateSpinner, citySpinner, campusSpinner;
    public ProgressBar progressBar;
    public View loadingView, roomListLayout, bookingLayout, availabilityView, emptyView;
    public RecyclerView attendeeList, bookingsList;
    public TextView dateView, startTimeView, endTimeView;
    /**
     * The single popup window reused by every dialog helper below.
     */
    public Dialog dialog;
    /**
     * Created by searchRooms as a modal "Please wait..." dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_booking_main);
        progressBar = findViewById(R.id.progressBar);
        // The QR loading indicator is the same progress bar that QrCodeCallback hides.
        loadingView = progressBar;
        countrySpinner = findViewById(R.id.country_spinner);
        stateSpinner = findViewById(R.id.state_spinner);
        citySpinner = findViewById(R.id.city_spinner);
        campusSpinner = findViewById(R.id.campus_spinner);
        roomListLayout = findViewById(R.id.ll_myMeetings);
        bookingsList = findViewById(R.id.rcv_meetings);
        bookingLayout = findViewById(R.id.ll_booking);
        dateView = findViewById(R.id.tv_bookingDate);
        startTimeView = findViewById(R.id.tv_startTime);
        endTimeView = findViewById(R.id.tv_endTime);
        availabilityView = findViewById(R.id.btn_searchRooms);
        // The layout manager is attached before any adapter, so rows can be laid out as soon as
        // loadBookings sets one.
        bookingsList.setLayoutManager(new LinearLayoutManager(this));

        // calendar is not declared in this class, so it comes from a superclass; an existing
        // instance is kept and only a null one is replaced.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Lenient by default, like the other SimpleDateFormat instances here, and formats in the
        // device zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Graph event times, UTC by default.
        timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        currentDate = dateFormat.format(new Date());
        apiKey = geoCode;
        subscriptionKey = geoCode;
        apiToken = authToken;
        authHeader = authToken;
        // The stored user id is kept encrypted here. Back-end calls decrypt it where a plain owner
        // id is sent, as in cipher.decrypt(ownerId).
        userId = prefs.getString("UserID", "");
        ownerId = userId;
        loggedInUser = userId;
        userEmail = prefs.getString("UserEmailID", "");
        // ADID is the only stored value decrypted as it is read; the employee id is used as
        // stored.
        adId = cipher.decrypt(prefs.getString("ADID", ""));
        employeeId = prefs.getString("EmployeeID", "");

        // Each spinner starts with its placeholder adapter so it is not empty before the network
        // lists arrive.
        setSpinnerItems(countrySpinner, defaultItems);
        setSpinnerItems(stateSpinner, emptyItems);
        setSpinnerItems(citySpinner, defaultCityItems);
        setSpinnerItems(campusSpinner, defaultCampusArray);
        // MeetingRoomCountryListCallback sets the country listener once the list has arrived.
        countrySpinner.setOnItemSelectedListener(new MeetingRoomItemSelectedListener(this));
        stateSpinner.setOnItemSelectedListener(new MeetingRoomStateListener(this));
        citySpinner.setOnItemSelectedListener(new RoomCitySelectListener(this));
        campusSpinner.setOnItemSelectedListener(new MeetingRoomCampusSelectListener(this));

        // Only stored on the activity and not attached to a view. The date view's click goes to
        // MeetingRoomDatePickerListener, which receives just this activity.
        dateSetListener = new DatePickerListener(this, dateView, startTimeView, endTimeView, "0");
        dateView.setOnClickListener(new MeetingRoomDatePickerListener(this));
        // Both time fields share one listener class. Each gets its own view first, then the date
        // view and the other time view, plus "start" or "end", which submitTimeSelection uses to
        // tell which value is the start.
        startTimeView.setOnClickListener(new MeetingRoomTimePickerListener(this, startTimeView, dateView, endTimeView, "start"));
        endTimeView.setOnClickListener(new MeetingRoomTimePickerListener(this, endTimeView, dateView, startTimeView, "end"));
        availabilityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three texts are read as displayed. scheduleInput joins them as date + "T" +
                // time + ":00", so they must already be a yyyy-MM-dd date and HH:mm times, for
                // example "10:30" becoming "T10:30:00".
                searchRooms(MeetingRoomBooking_Main.this, dateView.getText().toString(), startTimeView.getText().toString(),
                        endTimeView.getText().toString(), "0");
            }
        });
        // The booking form and the search button stay hidden until a slot has been checked.
        bookingLayout.setVisibility(View.GONE);
        availabilityView.setVisibility(View.GONE);

        // One dialog serves every popup; between uses it holds the attendee list that
        // RoomBookingItemClickListener shows.
        dialog = new Dialog(this);
        // Called once before first use so attendeeList and emptyView point at real views from the
        // start.
        resetDialog();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Every other popup replaces the dialog's content. Restoring the attendee layout
                // on dismiss keeps attendeeList and emptyView pointing at views that are actually
                // shown.
                resetDialog();
            }
        });

        // The spinner and the touch block cover the country request, so the location cascade
        // cannot be used before it has data.
        progressBar.setVisibility(View.VISIBLE);
        // MeetingRoomCountryListCallback clears the touch block.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        ContinentCode continentCode = new ContinentCode();
        continentCode.set_continent_code(geoCode);
        // The request takes authToken and subscriptionKey, which is geoCode, as its header values,
        // and the continent code is also geoCode.
        wsicClient.getcountrylist(authToken, continentCode, subscriptionKey).enqueue(new MeetingRoomCountryListCallback(this));
        // Runs alongside the country request. Both use progressBar, and loadBookings hides it on
        // its own reply.
        loadBookings();
    }

    private void setSpinnerItems(Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spinner, items);
        // The closed spinner uses the app's custom row, and the open dropdown uses the platform's
        // standard row.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void resetDialog() {
        // Replaces whatever popup layout was set and looks up the attendee views again, so views
        // found for an earlier layout must not be reused after this call.
        dialog.setContentView(R.layout.mrb_attendee_popup);
        attendeeList = dialog.findViewById(R.id.rcv_attendees);
        attendeeList.setLayoutManager(new LinearLayoutManager(this));
        emptyView = dialog.findViewById(R.id.tv_noAttendees);
    }

    /**
     * Lists the user's Graph calendar events.
     */
    public void loadBookings() {
        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
        // The Graph token comes from prefs, and an empty string is sent when none is stored.
        client.getAllevents(prefs.getString("accessToken", "")).enqueue(new Callback<GetTodaysAllEvents>() {
            @Override
            public void onResponse(Call<GetTodaysAllEvents> call, Response<GetTodaysAllEvents> response) {
                progressBar.setVisibility(View.GONE);
                // The body and its value list are both checked, so a successful reply with no list
                // is treated as a failure and the old events stay.
                if (response.isSuccessful() && response.body() != null && response.body().getValue() != null) {
                    events = response.body().getValue();
                    // A new adapter is built on each reload rather than updating the old one, so
                    // every row is bound again from the new events list.
                    bookingsList.setAdapter(new MeetingRoomAdapter());
                } else {
                    Toast.makeText(MeetingRoomBooking_Main.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetTodaysAllEvents> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MeetingRoomBooking_Main.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** True when end ("HH:mm") is later than start. */
    public static boolean validateTimes(MeetingRoomBooking_Main main, String start, String end) {
        // Both times are parsed onto the same day, so a span past midnight fails. For example,
        // "23:30" to "00:30" gives false, equal times give false, and text that cannot be parsed
        // gives false.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            return format.parse(end).after(format.parse(start));
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the picked time ("HH:mm") is not before now. */
    public static boolean isValidTime(MeetingRoomBooking_Main main, String now, String picked) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            // Compares only the time of day, so the caller must make sure the date is today. A
            // picked time equal to now passes, for example "14:05" against "14:05".
            return !format.parse(picked).before(format.parse(now));
        } catch (Exception e) {
            return false;
        }
    }

    /** An end time not chosen yet passes; otherwise it must be later than the start. */
    public static boolean isValidTimeRange(MeetingRoomBooking_Main main, String end, String start) {
        // The argument order is end then start, the reverse of validateTimes. An end that is blank
        // or only spaces passes, and a null end throws.
        return end.trim().length() == 0 || validateTimes(main, start, end);
    }

    /**
     * Both times are set on the booking form: checks their order, then the user's calendar.
     */
    public static void submitTimeSelection(MeetingRoomBooking_Main main, String date, String time, String otherTime, String bookingType) {
        // Only a case-insensitive "start" marks time as the start; any other type treats it as the
        // end. For example, type "end" with time "11:00" and otherTime "10:00" gives start 10:00
        // and end 11:00, which passes.
        String start = bookingType.equalsIgnoreCase("start") ? time : otherTime;
        String end = bookingType.equalsIgnoreCase("start") ? otherTime : time;
        // The campus name goes to submitBooking as roomName.
        if (validateTimes(main, start, end)) {
            submitBooking(main, date, end, start, main.selectedCampus);
        } else {
            // Hiding the search button on a bad range means an earlier valid slot can no longer be
            // searched.
            main.availabilityView.setVisibility(View.GONE);
            Toast.makeText(main, "End time cannot be lesser than start time", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the user's own calendar for the slot; MeetingScheduleCallback reports a clash or shows
     * the search button.
     */
    public static void submitBooking(MeetingRoomBooking_Main main, String date, String end, String start, String roomName) {
        // The slot is stored before the request so MeetingScheduleCallback and the later search
        // can read it from the activity.
        main.bookingDate = date;
        main.startTime = start;
        main.endTime = end;
        main.roomName = roomName;
        main.progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
        // scheduleInput lists only the user's email, so this looks up the user's own calendar, not
        // a room's.
        client.getScheduleOfRoom(main.prefs.getString("accessToken", ""), scheduleInput(date, start, end, main.userEmail))
                .enqueue(new MeetingScheduleCallback(main));
    }

    /**
     * Search for rooms: the schedule lookup, then the user's own whitelist check for today
     * (RoomScheduleCallback, ADIDValidationCallback), then onUserValidated opens the new booking.
     */
    public static void searchRooms(MeetingRoomBooking_Main main, String date, String start, String end, String flag) {
        // The same fields as submitBooking are written again from the texts on screen.
        main.bookingDate = date;
        main.startTime = start;
        main.endTime = end;
        // A modal dialog covers the screen during the lookup and whitelist check.
        main.progressDialog = ProgressDialog.show(main, "", "Please wait...");
        main.progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
        client.getScheduleOfRoom(main.prefs.getString("accessToken", ""), scheduleInput(date, start, end, main.userEmail))
                .enqueue(new RoomScheduleCallback(main, main.adId, main.employeeId, main.roomListAddress));
    }

    private static GetScheduleOfRoomInput scheduleInput(String date, String start, String end, String email) {
        StartTime startTime = new StartTime();
        // Seconds are always appended, so start and end must be HH:mm. Both ends carry "India
        // Standard Time" as their zone, whatever the device zone is.
        startTime.setDateTime(date + "T" + start + ":00");
        startTime.setTimeZone("India Standard Time");
        EndTime endTime = new EndTime();
        endTime.setDateTime(date + "T" + end + ":00");
        endTime.setTimeZone("India Standard Time");
        // The schedules list holds just one address, the caller's email.
        List<String> schedules = new ArrayList<>();
        schedules.add(email);
        GetScheduleOfRoomInput input = new GetScheduleOfRoomInput();
        input.setStartTime(startTime);
        input.setEndTime(endTime);
        input.setSchedules(schedules);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            // The difference between two times on the same day, divided by 60000 ms per minute,
            // gives the span in minutes.
            int minutes = (int) ((format.parse(end).getTime() - format.parse(start).getTime()) / 60000);
            // The interval is the span, capped at 60 minutes. For example, 10:00 to 10:45 gives
            // 45, and 09:00 to 11:00 gives 120, which is capped to 60. If parsing fails the
            // interval is left unset and the input is still returned.
            input.setAvailabilityViewInterval(Math.min(minutes, 60));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * The user was found on the whitelist: opens the room choice for the chosen slot, with the
     * city's vaccine rule.
     */
    public void onUserValidated(String userId, String date, String time) {
        // The extras are read from the fields written by searchRooms and the city selection, not
        // from this method's parameters.
        Intent intent = new Intent(this, MeetingRoomBooking_NewBooking.class);
        intent.putExtra("selectedDate", bookingDate);
        intent.putExtra("fromTime", startTime);
        intent.putExtra("toTime", endTime);
        intent.putExtra("vaccinationStatus", selectedCityId);
        intent.putExtra("bufferTime", selectedCityValue);
        startActivity(intent);
    }

    public static void showMessage(MeetingRoomBooking_Main main, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(main)
                .setMessage(message)
                .setTitle(R.string.Alert)
                .setPositiveButton("OK", new MeetingRoomDismissListener(main));
        // No dialog is shown while the activity is finishing, because a window cannot be attached
        // to it then.
        if (!main.isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Details of one meeting; Save records it on the back end (update for the organizer, create
     * otherwise) through ConfirmBookingClick.
     */
    public static void showMeetingDetails(MeetingRoomBooking_Main main, String eventId, boolean isOrganizer, String date,
                                          String start, String end, String title) {
        // Replaces the shared dialog's content; dismissing it brings back the attendee layout
        // through resetDialog.
        main.dialog.setContentView(R.layout.mrb_meeting_details_popup);
        ((TextView) main.dialog.findViewById(R.id.tv_meetingTitle)).setText(title);
        ((TextView) main.dialog.findViewById(R.id.tv_meetingTime)).setText(date + "  " + start + " - " + end);
        EditText descriptionInput = main.dialog.findViewById(R.id.ed_description);
        // The EditText itself is handed over, so ConfirmBookingClick reads the description as
        // typed when Save is pressed.
        main.dialog.findViewById(R.id.btn_confirm).setOnClickListener(
                new ConfirmBookingClick(main, eventId, date, start, end, title, descriptionInput, isOrganizer));
        main.dialog.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogClick(main));
        main.dialog.setCancelable(true);
        main.dialog.show();
        // The width is set after show(), stretching the popup to the full screen width.
        main.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Edit form of one meeting (time, subject, agenda); MeetingBookingSubmitListener patches the
     * Graph event.
     */
    public static void showMeetingSlot(MeetingRoomBooking_Main main, String date, String start, String end, String title,
                                       String description, String roomName, String roomEmail, String eventId) {
        // The edit form is shown in the same shared dialog, with the event's current values filled
        // in.
        main.dialog.setContentView(R.layout.mrb_edit_meeting_popup);
        TextView dateTv = main.dialog.findViewById(R.id.tv_editDate);
        TextView startTv = main.dialog.findViewById(R.id.tv_editStartTime);
        TextView endTv = main.dialog.findViewById(R.id.tv_editEndTime);
        EditText subjectEt = main.dialog.findViewById(R.id.ed_editSubject);
        EditText agendaEt = main.dialog.findViewById(R.id.ed_editAgenda);
        dateTv.setText(date);
        startTv.setText(start);
        endTv.setText(end);
        subjectEt.setText(title);
        agendaEt.setText(description);
        // Room name and email are kept on the activity so later steps of the edit can reach them.
        main.roomName = roomName;
        main.roomEmail = roomEmail;
        // The given date and start time are valid until a new start is picked.
        main.dateSelected = true;
        main.timesValid = true;
        // The start field uses TimePickerClickListener with the room name, while the end field
        // uses the same listener class as the main form with "end".
        startTv.setOnClickListener(new TimePickerClickListener(main, startTv, endTv, dateTv, roomName));
        endTv.setOnClickListener(new MeetingRoomTimePickerListener(main, endTv, dateTv, startTv, "end"));
        // The save listener gets the views themselves and reads their text at click time, so edits
        // made after the dialog opens are included.
        main.dialog.findViewById(R.id.btn_save).setOnClickListener(
                new MeetingBookingSubmitListener(main, dateTv, startTv, endTv, subjectEt, agendaEt, eventId));
        main.dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(main));
        main.dialog.setCancelable(true);
        main.dialog.show();
        main.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** QR of a newly recorded meeting (MeetingQrCallback). */
    public static void showQrCode(MeetingRoomBooking_Main main, String date, String start, String qrCode, String end, String roomName) {
        // Shows the full span "date  start - end" and the room name under the code.
        showQrDialog(main, qrCode, date + "  " + start + " - " + end, roomName);
    }

    /** QR of a meeting the back end already knows (QrCodeCallback). */
    public static void showMeetingQrCode(MeetingRoomBooking_Main main, String bookingInfo, String roomId, String qrCode,
                                         String date, String start) {
        // Only the date and start are shown, with bookingInfo in the place line.
        showQrDialog(main, qrCode, date + "  " + start, bookingInfo);
    }

    private static void showQrDialog(MeetingRoomBooking_Main main, String qrCode, String when, String where) {
        // Loads the QR layout into the shared dialog before any view in it is looked up.
        main.dialog.setContentView(R.layout.qr_code_popup);
        try {
            // Requests a 150 by 150 QR image of the back-end code string with no encoding hints.
            BitMatrix matrix = new MultiFormatWriter().encode(qrCode, BarcodeFormat.QR_CODE, 150, 150, null);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // Rows are walked from the top and columns within each row, filling a row-major array.
            // For example, with width 150 the pixel at column 3, row 2 goes to index 2 * 150 + 3 =
            // 303.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes the column first. Set modules become opaque black and
                    // the rest opaque white.
                    pixels[i * width + j] = matrix.get(j, i) ? 0xff000000 : 0xffffffff;
                }
            }
            // ARGB_8888 matches the 32-bit colour values in pixels.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            ((ImageView) main.dialog.findViewById(R.id.imageView)).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) main.dialog.findViewById(R.id.tv_last_generated)).setText(when);
        ((TextView) main.dialog.findViewById(R.id.tv_Uid)).setText(where);
        // If encoding fails the image stays empty, but the time and place text are still shown.
        main.dialog.setCancelable(true);
        main.dialog.show();
    }

    /**
     * Asks the back end for the QR of the current event (eventId); QrCodeCallback shows it, or
     * first records the meeting through saveMeetingDetails when it has none.
     */
    public void scheduleMeeting(String locationName, String typedText, String subject, String organizerName,
                                String locationEmail, String startDateTime, String endDateTime) {
        // These fields are written first because QrCodeCallback and a later saveMeetingDetails
        // call read them from the activity.
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.roomName = locationName;
        this.meetingText = typedText;
        try {
            // Graph times are parsed as UTC and then formatted in the device zone. On a UTC+05:30
            // device an event starting at 04:00 UTC gets startTime "09:30". If parsing fails, the
            // previous bookingDate, startTime and endTime stay.
            Date from = timeFormat.parse(startDateTime);
            Date to = timeFormat.parse(endDateTime);
            SimpleDateFormat hoursFormat = new SimpleDateFormat("HH:mm");
            bookingDate = dateFormat.format(from);
            startTime = hoursFormat.format(from);
            endTime = hoursFormat.format(to);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spinner stays visible until QrCodeCallback hides it.
        progressBar.setVisibility(View.VISIBLE);
        GetMeetingRoomBookingQRCodeInput input = new GetMeetingRoomBookingQRCodeInput();
        // The event id is encrypted for the request, while userId is sent as stored because it is
        // already encrypted.
        input.set_event_id(cipher.encrypt(eventId));
        input.set_user_id(userId);
        input.set_geo_code(geoCode);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        // The attendee emails are sent as one comma-joined string, and an empty list gives an
        // empty string.
        client.getMeetingRoomBookingQRCode(authToken, input, geoCode).enqueue(new QrCodeCallback(this,
                locationName, locationEmail, bookingDate, startTime, organizerName, subject, String.join(",", attendeeEmails)));
    }

    /**
     * Records the meeting's room (meetingRooms/insert); MeetingRoomSaveCallback then records the
     * meeting, MeetingSaveAttendeesCallback its attendees, MeetingRoomCallback fetches the QR.
     */
    public void saveMeetingDetails(String bookingInfo, String bookingInfo2, String meetingNumber, String hostKey, String message,
                                   String success, String duration, String organizer, String subject, String attendees,
                                   String bookingDate, String roomId, String hasWebEx) {
        // Only the first eight parameters fill the room record, in this order. The Graph times and
        // eventId come from fields that scheduleMeeting set.
        MeetingRoomDataToDBInput input = new MeetingRoomDataToDBInput();
        input.setMroom_code(bookingInfo2);
        input.setMroom_name(bookingInfo);
        input.setRef_country_code(geoCode);
        input.setCampus_code(meetingNumber);
        input.setFloor_code(hostKey);
        input.setRemark(message);
        input.setTower_code(success);
        input.setTotal_seat_count(duration);
        // Every record is inserted with status "1".
        input.setStatus("1");
        progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        // subject and hasWebEx are passed on to MeetingRoomSaveCallback with the stored times and
        // event id.
        client.postMeetingRoomDataToDB(authToken, input, geoCode)
                .enqueue(new MeetingRoomSaveCallback(this, startDateTime, endDateTime, subject, eventId, hasWebEx));
    }

    /**
     * Asks for a reason, then cancels the event on Graph (the reason goes to the attendees) and the
     * meeting's record on the back end.
     */
    public void confirmCancel(final Valuee event) {
        // The cancel confirmation is loaded into the shared dialog, replacing the attendee layout
        // until dismiss.
        dialog.setContentView(R.layout.mrb_bookasattendee_popup);
        ((TextView) dialog.findViewById(R.id.tv_cancelHeading)).setText("Confirm to cancel this meeting ?");
        final EditText reason = dialog.findViewById(R.id.ed_reason);
        // The reason field is made visible explicitly for this popup.
        reason.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.btn_No).setOnClickListener(new DismissDialogClickListener(this));
        dialog.findViewById(R.id.btn_Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutlookCancelMeeting comment = new OutlookCancelMeeting();
                // The reason is read into comment before dismiss, because dismissing runs
                // resetDialog and swaps out the layout that holds the field.
                comment.setComment(reason.getText().toString());
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                WSICClient graph = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
                // Graph is asked first. The back-end record is cancelled only after Graph reports
                // success.
                graph.cancelMeeting(event.getId(), prefs.getString("accessToken", ""), comment).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        progressBar.setVisibility(View.GONE);
                        if (!response.isSuccessful()) {
                            Toast.makeText(MeetingRoomBooking_Main.this, R.string.failure, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MeetingRoomCancelInput input = new MeetingRoomCancelInput();
                        input.set_meeting_id(event.getId());
                        // The back end gets the decrypted owner id, and the reason goes in the
                        // flag field.
                        input.set_owner_id(cipher.decrypt(ownerId));
                        input.set_flag(comment.getComment());
                        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                        client.postMeetingRoomCancel(authToken, input, geoCode).enqueue(new Callback<MeetingRoomCancel>() {
                            @Override
                            public void onResponse(Call<MeetingRoomCancel> call, Response<MeetingRoomCancel> response) {
                                Toast.makeText(MeetingRoomBooking_Main.this, "Meeting cancelled", Toast.LENGTH_SHORT).show();
                                // The back-end reply's status is not checked. On both success and
                                // failure the list is reloaded, so it shows Graph's new state.
                                loadBookings();
                            }

                            @Override
                            public void onFailure(Call<MeetingRoomCancel> call, Throwable t) {
                                loadBookings();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(MeetingRoomBooking_Main.this, R.string.failure, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shared end point after a back-end save: tells the user and reloads the list from Graph.
     */
    public void onMeetingSaved() {
        Toast.makeText(this, "Meeting details saved", Toast.LENGTH_SHORT).show();
        loadBookings();
    }

    /** Updates the back-end record of the meeting in roomId (ConfirmBookingClick). */
    public class UpdateTask extends AsyncTask<Void, Void, Void> {
        /**
         * doInBackground does nothing, so the request is built in onPostExecute on the main
         * thread, where the fields and progressBar can be used directly.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.VISIBLE);
            EditMeetingBookingInput input = new EditMeetingBookingInput();
            // The meeting id sent is roomId, and the room id sent is meetingRoomId; both must be
            // set before execute().
            input.set_meeting_id(roomId);
            input.set_meeting_room_id(meetingRoomId);
            input.set_owner_id(cipher.decrypt(ownerId));
            input.set_subject(subject);
            // startDateTime and endDateTime must hold a date and a time separated by a space. The
            // part before the space becomes the booking date and the part after it the time, and a
            // value with no space makes [1] throw.
            input.set_booking_date(startDateTime.split(" ")[0]);
            // Only the time part of endDateTime is used, so the meeting is recorded as ending on
            // the same booking date.
            input.set_from_time(startDateTime.split(" ")[1]);
            input.set_to_time(endDateTime.split(" ")[1]);
            WSICClient client = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
            client.postEditMeetingDetails(authToken, input, geoCode).enqueue(new Callback<EditMeetingBookingOutput>() {
                @Override
                public void onResponse(Call<EditMeetingBookingOutput> call, Response<EditMeetingBookingOutput> response) {
                    progressBar.setVisibility(View.GONE);
                    if (!response.isSuccessful()) {
                        Toast.makeText(MeetingRoomBooking_Main.this, R.string.failure, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    onMeetingSaved();
                }

                @Override
                public void onFailure(Call<EditMeetingBookingOutput> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(MeetingRoomBooking_Main.this, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Records the meeting in roomId on the back end (ConfirmBookingClick); MeetingSaveCallback. */
    public class CreateTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.VISIBLE);
            SuccessMeetingDataToDB data = new SuccessMeetingDataToDB();
            data.setMeeting_room_id(meetingRoomId);
            data.setOwner_id(cipher.decrypt(ownerId));
            // ":00" is appended, so both fields are expected to hold times without seconds, for
            // example "... 10:30" being stored as "... 10:30:00".
            data.setFrom_date(startDateTime + ":00");
            data.setTo_date(endDateTime + ":00");
            data.setSubject(subject);
            data.setStatus("1");
            // roomId is stored as the event id and meetingRoomId as the room id.
            data.setEvent_id(roomId);
            // The zone is always "India Standard Time", and video conferencing is always marked as
            // not supported with "0".
            data.setEvent_time_zone("India Standard Time");
            data.setIsvconsupported("0");
            WSICClient client = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
            client.postSuccessMeetingDataToDB(authToken, data, geoCode).enqueue(new MeetingSaveCallback(MeetingRoomBooking_Main.this));
        }
    }

    /** The QR of the event chosen by RoomSelectClickListener (selectedRoomId). */
    public class LoadRoomTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Every event is checked. If none matches selectedRoomId nothing happens, and each
            // matching event starts its own QR request.
            for (Valuee event : events) {
                // selectedRoomId must be set before execute(), and an event with a null id would
                // throw here.
                if (event.getId().equals(selectedRoomId)) {
                    eventId = event.getId();
                    // New lists are built rather than cleared, so a list already joined for an
                    // earlier request is not changed.
                    attendeeEmails = new ArrayList<>();
                    attendeeTypes = new ArrayList<>();
                    for (Attendee attendee : event.getAttendees()) {
                        // Attendees of type "Resource", compared without case, are left out, so
                        // only people end up in the email and type lists.
                        if (!"Resource".equalsIgnoreCase(attendee.getType())) {
                            attendeeEmails.add(attendee.getEmailAddress().getAddress());
                            attendeeTypes.add(attendee.getType());
                        }
                    }
                    // The event's start and end are still Graph UTC strings here; scheduleMeeting
                    // converts them to local date and times.
                    scheduleMeeting(event.getLocation().getDisplayName(), "", event.getSubject(),
                            event.getOrganizer().getEmailAddress().getName(), event.getLocation().getLocationEmailAddress(),
                            event.getStart().getDateTime(), event.getEnd().getDateTime());
                }
            }
        }
    }

    /** Row of room text typed for a meeting (MeetingBookingClickListener). */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        /**
         * The text field where a room is typed for a meeting.
         */
        public EditText roomInput;

        public BookingViewHolder(View view) {
            super(view);
            roomInput = view.findViewById(R.id.ed_roomText);
        }
    }

    /** Row of one meeting; the listeners reach this screen under four names. */
    public class MeetingRoomHolder extends BookingViewHolder {
        /**
         * All four names refer to the same enclosing activity, so a listener may use whichever one
         * it expects.
         */
        public final MeetingRoomBooking_Main booking = MeetingRoomBooking_Main.this, meetingRoom = booking, activity = booking, outer = booking;
        public TextView subjectText, timeText;
        public Button editButton, attendeesButton, qrButton, saveButton, cancelButton;

        public MeetingRoomHolder(View view) {
            super(view);
            subjectText = view.findViewById(R.id.tv_meetingSubject);
            timeText = view.findViewById(R.id.tv_meetingSlot);
            editButton = view.findViewById(R.id.btn_editMeeting);
            attendeesButton = view.findViewById(R.id.btn_attendees);
            qrButton = view.findViewById(R.id.btn_meetingQr);
            saveButton = view.findViewById(R.id.btn_saveRoom);
            cancelButton = view.findViewById(R.id.btn_cancelMeeting);
        }
    }

    public class MeetingRoomAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the meeting layout and the MeetingRoomHolder type, so the cast in
            // onBindViewHolder holds.
            return new MeetingRoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mrb_meeting_listitem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MeetingRoomHolder holder = (MeetingRoomHolder) viewHolder;
            // position indexes the current events list, which loadBookings only replaces together
            // with a new adapter.
            Valuee event = events.get(position);
            holder.subjectText.setText(event.getSubject());
            // The raw Graph strings are shown first, so they remain if the formatting below fails.
            holder.timeText.setText(event.getStart().getDateTime() + " - " + event.getEnd().getDateTime());
            try {
                SimpleDateFormat slotFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                // DateFormat.parse ignores text after the pattern, so Graph's fractional seconds
                // are dropped. The UTC start becomes a local "dd-MM-yyyy HH:mm" and the end just
                // "HH:mm", for example "... 09:30 - 10:00".
                holder.timeText.setText(slotFormat.format(timeFormat.parse(event.getStart().getDateTime())) + " - "
                        + new SimpleDateFormat("HH:mm").format(timeFormat.parse(event.getEnd().getDateTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are rebuilt on every bind because recycled rows are reused for other
            // events, and each listener captures this row's event.
            holder.itemView.setOnClickListener(new MeetingSlotClick(holder, timeFormat, event));
            holder.editButton.setOnClickListener(new MeetingDetailsClick(holder, event, timeFormat));
            holder.attendeesButton.setOnClickListener(new RoomBookingItemClickListener(holder, event));
            holder.qrButton.setOnClickListener(new RoomSelectClickListener(holder, event));
            holder.saveButton.setOnClickListener(new MeetingBookingClickListener(holder, event, holder));
            // The cancel handler captures the bound event, so it cancels the meeting shown in this
            // row.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmCancel(event);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the events list, which is empty until the first successful loadBookings.
            return events.size();
        }
    }

    /** Attendees of one meeting in the shared dialog; each row's remove button. */
    public class AttendeeAdapter extends RecyclerView.Adapter {
        /**
         * The list passed in is kept as given, not copied, so the caller and
         * RemoveAttendeeClickListener see the same list.
         */
        public List<Attendee> attendees;
        public MeetingRoomBooking_Main main = MeetingRoomBooking_Main.this;

        public AttendeeAdapter(List<Attendee> attendees) {
            this.attendees = attendees;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mrb_attendee_listitem, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Attendee attendee = attendees.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_attendeeEmail)).setText(attendee.getEmailAddress().getAddress());
            // The remove listener gets this adapter and the attendee object, so it can change the
            // list and refresh the rows.
            holder.itemView.findViewById(R.id.btn_removeAttendee).setOnClickListener(new RemoveAttendeeClickListener(this, attendee));
        }

        @Override
        public int getItemCount() {
            // Follows the attendees list and changes with it when a removal updates the adapter.
            return attendees.size();
        }
    }
}
