/*
 * Runs the second step of booking a meeting room. onCreate reads the date, times and vaccine
 * settings from the intent, then loads the rooms from Graph into two spinners; the listener
 * objects on those spinners get this activity. Attendees are typed into rows of empMailsInfos and
 * checked one at a time by validateMember, and EmployeeIdCheckCallback calls addMemberRow when one
 * is accepted. Book runs the same check, and once it passes, submitBooking creates the Graph event
 * and then posts the record to the back end, handing off to MeetingAttendeeCallback. Most fields
 * are public because those listener and callback classes read and write them, for example
 * selectedFlag, lastAdidName, roomEmail and emptyString.
 */
package com.wipro.bto.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.Attendee;
import com.wipro.bto.project.models.Bodyy;
import com.wipro.bto.project.models.BookMeetingRoomInputOutlook;
import com.wipro.bto.project.models.CheckValidADIDorEmployeeIDInput;
import com.wipro.bto.project.models.EmailAddress;
import com.wipro.bto.project.models.EmpMailsInfo;
import com.wipro.bto.project.models.End;
import com.wipro.bto.project.models.GetMeetingRoomDropDown;
import com.wipro.bto.project.models.GetScheduleOfRoomOutput;
import com.wipro.bto.project.models.Location;
import com.wipro.bto.project.models.MeetingRoomDataToDBInput;
import com.wipro.bto.project.models.ScheduleItem;
import com.wipro.bto.project.models.Start;
import com.wipro.bto.project.models.SuccessMeetingDataToDB;
import com.wipro.bto.project.models.Value;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.adapters.EmployeeAdapter;
import app.callbacks.BaseActivity;
import app.callbacks.CampusSelectListener;
import app.callbacks.CampusSpinnerListener;
import app.callbacks.DismissClickListener;
import app.callbacks.EmployeeIdCheckCallback;
import app.callbacks.MeetingAttendeeCallback;
import app.callbacks.RoomBookingCallback;
import app.crypto.AesCbcCipher;
import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second meeting room screen: the date and times chosen on MeetingRoomBooking_Main come in as
 * extras; the user picks a room of the chosen room list, adds attendees and books the room on the
 * Graph calendar, after which the booking is recorded on the back end.
 */
public class MeetingRoomBooking_NewBooking extends BaseActivity {
    public AesCbcCipher requestHelper;
    public ProgressBar progressBar;
    public Spinner roomSpinner, campusSpinner;
    public Button bookButton;
    public View addTeamEmailView, noDataView;
    public TextView fromTimeView, toTimeView;
    public EditText subjectInput, agendaInput;
    public RecyclerView activeBookingsList;
    /**
     * authToken9 and geoCode11 are copied from the inherited authToken and geoCode in onCreate and
     * are sent with every back-end call here. userEmail is compared case-insensitively with each
     * typed attendee so the owner cannot add themselves.
     */
    public String authToken9, geoCode11, userId, userEmail;
    // Room spinner: the arrays share one position, index 0 being the "Meeting room" prompt.
    public String[] roomNames, roomEmails, roomCities;
    /**
     * Nothing in this class sets roomDisplayName or roomEmail, yet submitBooking sends them as the
     * event location and as the Resource attendee, so they must hold the chosen room before Book
     * is pressed. zeroCount is sent as the isvconsupported value.
     */
    public String roomDisplayName, roomEmail, lastAdIdSeen, defaultOne = "", defaultStatus = "20", zeroCount = "0";
    /**
     * Set by assignment to the very same arrays as roomNames and roomEmails, not copies, so the
     * two spinners share one backing array each.
     */
    public String[] preScheduledNames, preScheduledEmails;
    public String pendingLocation, pendingSeat;
    // Date "yyyy-MM-dd" and the start as "yyyy-MM-ddTHH:mm", from the intent.
    public String selectedDateParam, timeStampParam;
    public boolean initialized = true;
    public ArrayList<EmpMailsInfo> empMailsInfos = new ArrayList<>();
    public EmployeeAdapter attendeeAdapter;
    /**
     * memberCount counts accepted attendees and is raised only in addMemberRow. maxMembers starts
     * at 20 and is the cap that validateMember compares against.
     */
    public int memberCount = 0, maxMembers = 20;
    // State of the attendee being validated, written by EmployeeIdCheckCallback and the vaccine checks.
    public String lastAdidName = "", defaultFloor, defaultWhitelistFlag = " ", searchTerm, defaultTower = "0", defaultCampus;
    /**
     * selectedFlag is true only between a Book press and the next rejection or submit, and it
     * decides whether an accepted attendee also submits.
     */
    public boolean selectedFlag = false, validityFlag, validEmailFlag, allowedFlag;
    /**
     * attendeeEmails becomes the required attendees of the event. Book submits without another
     * check when the last row is blank and this list is not empty.
     */
    public List<String> attendeeEmails = new ArrayList<>(), unusedEmails = new ArrayList<>();
    // The city's required vaccine dose ("0", "1", "2") and buffer days after a first dose.
    public String vaccinationStatus, bufferTime;
    public String defaultLocation, defaultBuilding;
    // Vaccine service settings from user/extApiDetails.
    public String emptyText1, emptyText2, emptyText3, emptyText4, emptyText5, emptyText6, defaultRemark, defaultSeatCount;
    // Id of the meeting room record answered by meetingRooms/insert.
    public String emptyString = "";
    public List<ScheduleItem> scheduledItems;
    /**
     * scheduledItems holds the busy periods and scheduledAdapter shows them in activeBookingsList;
     * neither is assigned in this class.
     */
    public ScheduledItemsAdapter scheduledAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_meeting_room_booking_new_booking);
        requestHelper = new AesCbcCipher();
        progressBar = findViewById(R.id.progressBar);
        roomSpinner = findViewById(R.id.room_spinner);
        campusSpinner = findViewById(R.id.schedule_spinner);
        bookButton = findViewById(R.id.btn_book);
        addTeamEmailView = findViewById(R.id.ll_addAttendee);
        fromTimeView = findViewById(R.id.tv_fromTime);
        toTimeView = findViewById(R.id.tv_toTime);
        subjectInput = findViewById(R.id.ed_subject);
        agendaInput = findViewById(R.id.ed_agenda);
        activeBookingsList = findViewById(R.id.rcv_activeBookings);
        noDataView = findViewById(R.id.tv_noData);
        // Without a layout manager the RecyclerView lays out no rows.
        activeBookingsList.setLayoutManager(new LinearLayoutManager(this));

        selectedDateParam = getIntent().getStringExtra("selectedDate");
        fromTimeView.setText(getIntent().getStringExtra("fromTime"));
        toTimeView.setText(getIntent().getStringExtra("toTime"));
        // With from time 09:30 the stamp is the date followed by "T09:30", with no seconds, unlike
        // the strings built in submitBooking.
        timeStampParam = selectedDateParam + "T" + fromTimeView.getText().toString();
        vaccinationStatus = getIntent().getStringExtra("vaccinationStatus");
        bufferTime = getIntent().getStringExtra("bufferTime");
        // A missing extra is treated as "0", the lowest required dose.
        if (vaccinationStatus == null) {
            vaccinationStatus = "0";
        }
        authToken9 = authToken;
        geoCode11 = geoCode;
        // Kept as stored (encrypted); MeetingAttendeeCallback decodes it.
        userId = prefs.getString("UserID", "");
        userEmail = prefs.getString("UserEmailID", "");

        // Both views start hidden and this class never makes them visible again.
        bookButton.setVisibility(View.GONE);
        addTeamEmailView.setVisibility(View.GONE);
        roomSpinner.setOnItemSelectedListener(new CampusSelectListener(this));
        campusSpinner.setOnItemSelectedListener(new CampusSpinnerListener(this));
        // Book validates the row edited last, as DeskBooking's "Book Slot" does; with selectedFlag
        // set, an accepted attendee submits the booking instead of adding a row.
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming rejects a subject made only of spaces.
                if (subjectInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(MeetingRoomBooking_NewBooking.this, "Please provide subject", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedFlag = true;
                // addMemberRow always appends a blank row, so the last row is the one being typed
                // now.
                EmpMailsInfo last = empMailsInfos.get(empMailsInfos.size() - 1);
                // Example: after two accepted attendees the last row is blank and attendeeEmails
                // has two entries, so the booking is sent at once. A filled but unchecked row goes
                // to validateMember, and because selectedFlag is set the callback can submit once
                // the row is accepted.
                if (last.isValid() || ((last.getName() == null || last.getName().trim().length() == 0) && attendeeEmails.size() != 0)) {
                    submitBooking(MeetingRoomBooking_NewBooking.this);
                } else {
                    validateMember(last);
                }
            }
        });

        // The rooms of the room list chosen on the main screen fill both spinners.
        progressBar.setVisibility(View.VISIBLE);
        // Room list and event creation go to Graph; back-end calls use createService with the
        // gateway URL.
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
        // The stored "Displayname" names the room list to read, and "accessToken" authorises the
        // Graph call.
        client.getMeetingroomDropDown(prefs.getString("Displayname", ""), prefs.getString("accessToken", ""))
                .enqueue(new Callback<GetMeetingRoomDropDown>() {
                    @Override
                    public void onResponse(Call<GetMeetingRoomDropDown> call, Response<GetMeetingRoomDropDown> response) {
                        progressBar.setVisibility(View.GONE);
                        List<Value> rooms = new ArrayList<>();
                        // An HTTP error or an empty body leaves rooms empty, which gives the
                        // placeholder entry below instead of a crash.
                        if (response.isSuccessful() && response.body() != null && response.body().getValue() != null) {
                            rooms = response.body().getValue();
                        }
                        // Example: 3 rooms give size 4, with the prompt at 0 and the rooms at 1 to
                        // 3. No rooms give size 2: the prompt plus "No Meeting rooms available",
                        // both with empty e-mail and city.
                        int size = rooms.size() == 0 ? 2 : rooms.size() + 1;
                        roomNames = new String[size];
                        roomEmails = new String[size];
                        roomCities = new String[size];
                        roomNames[0] = "Meeting room";
                        roomEmails[0] = "";
                        roomCities[0] = "";
                        if (rooms.size() == 0) {
                            roomNames[1] = "No Meeting rooms available";
                            roomEmails[1] = "";
                            roomCities[1] = "";
                        }
                        for (int i = 0; i < rooms.size(); i++) {
                            roomNames[i + 1] = rooms.get(i).getDisplayName();
                            roomEmails[i + 1] = rooms.get(i).getEmailAddress();
                            // A room without an address or city gets "" so the three arrays stay
                            // the same length with no nulls.
                            roomCities[i + 1] = rooms.get(i).getAddress() != null && rooms.get(i).getAddress().getCity() != null ? rooms.get(i).getAddress().getCity() : "";
                        }
                        preScheduledNames = roomNames;
                        preScheduledEmails = roomEmails;
                        ArrayAdapter<String> roomAdapter = new ArrayAdapter<>(MeetingRoomBooking_NewBooking.this, R.layout.custom_spinner, roomNames);
                        roomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        roomSpinner.setAdapter(roomAdapter);
                        // The schedule spinner lists the same names in the same positions, so a
                        // position maps to the same room in roomEmails.
                        ArrayAdapter<String> scheduleAdapter = new ArrayAdapter<>(MeetingRoomBooking_NewBooking.this, R.layout.custom_spinner, preScheduledNames);
                        scheduleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        campusSpinner.setAdapter(scheduleAdapter);
                    }

                    @Override
                    public void onFailure(Call<GetMeetingRoomDropDown> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // On network failure the spinners get no adapter, so neither offers any
                        // item.
                        Toast.makeText(MeetingRoomBooking_NewBooking.this, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Records the chosen room on the back end (meetingRooms/insert); RoomBookingCallback keeps the
     * record id and the member threshold, then checks the room's schedule.
     */
    public static void saveRoomData(MeetingRoomBooking_NewBooking booking, String geoCode, String roomName, String roomName2,
                                    String part2, String part3, String part4, String towerCode, String capacity, String roomEmail) {
        // The room's e-mail address is its code. part2, part3 and part4 become campus, floor and
        // remark.
        MeetingRoomDataToDBInput input = new MeetingRoomDataToDBInput();
        input.setMroom_code(roomEmail);
        input.setMroom_name(roomName);
        input.setRef_country_code(geoCode);
        input.setCampus_code(part2);
        input.setFloor_code(part3);
        input.setRemark(part4);
        input.setTower_code(towerCode);
        input.setTotal_seat_count(capacity);
        // Status "1" is sent for every room record inserted here.
        input.setStatus("1");
        booking.progressBar.setVisibility(View.VISIBLE);
        // The token and geo code copied in onCreate go with the body, and RoomBookingCallback
        // handles the answer on the main thread.
        WSICClient client = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
        client.postMeetingRoomDataToDB(booking.authToken9, input, booking.geoCode11).enqueue(new RoomBookingCallback(booking));
    }

    public static void showAlert(MeetingRoomBooking_NewBooking booking, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(booking)
                .setMessage(message)
                .setTitle(R.string.Alert)
                .setPositiveButton("OK", new DismissClickListener(booking));
        // Showing a dialog on a finishing activity throws a window error on Android, so the alert
        // is dropped instead.
        if (!booking.isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Validates one typed attendee e-mail on the server for the booking date; the answer goes to
     * EmployeeIdCheckCallback. At most maxMembers attendees (the room's threshold).
     */
    public void validateMember(EmpMailsInfo empMailsInfo) {
        lastAdidName = empMailsInfo.getName() == null ? "" : empMailsInfo.getName().trim();
        // Checks run in order: member cap, non-empty and not the user's own address, then the "@"
        // test. Only the last one reaches the server.
        if (memberCount <= maxMembers) {
            if (lastAdidName.length() != 0 && !lastAdidName.equalsIgnoreCase(userEmail)) {
                if (lastAdidName.contains("@")) {
                    progressBar.setVisibility(View.VISIBLE);
                    // EmployeeIdCheckCallback clears the touch block.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    WSICClient client = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                    CheckValidADIDorEmployeeIDInput input = new CheckValidADIDorEmployeeIDInput();
                    // Each field is encrypted with the inherited cipher. From and to are both the
                    // booking date, so the check covers that single day.
                    input.set_emp_ad_id_email(cipher.encrypt(lastAdidName));
                    input.set_from_date(cipher.encrypt(selectedDateParam));
                    input.set_to_date(cipher.encrypt(selectedDateParam));
                    client.checkValidADIDorEmployeeID(authToken9, input, geoCode11).enqueue(new EmployeeIdCheckCallback(this, lastAdidName));
                } else {
                    // Every rejection clears selectedFlag, so a later accept from plain row
                    // editing does not submit the booking.
                    selectedFlag = false;
                    Toast.makeText(this, "Please provide vaild Acme Email ID", Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedFlag = false;
                // An empty entry and the user's own address share this branch; the message tells
                // them apart.
                Toast.makeText(this, lastAdidName.length() == 0 ? "Enter attendee Email ID" : "You cannot add your own Email ID", Toast.LENGTH_SHORT).show();
            }
        } else {
            selectedFlag = false;
            Toast.makeText(this, "Max limit of team members reached", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After an attendee is accepted: marks its rows valid, adds an empty row for the next one.
     */
    public void addMemberRow() {
        // Matching ignores case and marks every row with that text, duplicates included.
        for (EmpMailsInfo empMailsInfo : empMailsInfos) {
            if (lastAdidName.equalsIgnoreCase(empMailsInfo.getName())) {
                empMailsInfo.setValid(true);
            }
        }
        // The new blank row keeps the last row as the one being edited, which the Book handler
        // relies on.
        empMailsInfos.add(new EmpMailsInfo());
        attendeeAdapter.notifyDataSetChanged();
        memberCount++;
    }

    /**
     * Creates the event on the user's Graph calendar with the attendees and the room, then records
     * it on the back end (meetingRooms/meetingRoomBooking); MeetingAttendeeCallback posts the
     * attendees next.
     */
    public static void submitBooking(final MeetingRoomBooking_NewBooking booking) {
        // Clearing the flag first means a later accept does not send the booking a second time.
        booking.selectedFlag = false;
        // Example: date D and from time 09:30 give "DT09:30:00", a local time whose zone comes
        // from the separate timeZone field.
        final String from = booking.selectedDateParam + "T" + booking.fromTimeView.getText().toString() + ":00";
        final String to = booking.selectedDateParam + "T" + booking.toTimeView.getText().toString() + ":00";
        Start start = new Start();
        start.setDateTime(from);
        // Both ends use the same Windows zone name, which Graph accepts for event times.
        start.setTimeZone("India Standard Time");
        End end = new End();
        end.setDateTime(to);
        end.setTimeZone("India Standard Time");
        Bodyy body = new Bodyy();
        // The agenda is sent as typed under the HTML content type.
        body.setContentType("HTML");
        body.setContent(booking.agendaInput.getText().toString());
        List<Attendee> attendees = new ArrayList<>();
        for (String email : booking.attendeeEmails) {
            // Every accepted address is a required attendee, and the room is added last as the one
            // Resource attendee.
            attendees.add(attendee(email, "required"));
        }
        attendees.add(attendee(booking.roomEmail, "Resource"));
        Location location = new Location();
        location.setDisplayName(booking.roomDisplayName);
        location.setLocationEmailAddress(booking.roomEmail);
        final BookMeetingRoomInputOutlook input = new BookMeetingRoomInputOutlook();
        input.setSubject(booking.subjectInput.getText().toString());
        input.setBody(body);
        input.setStart(start);
        input.setEnd(end);
        input.setAttendees(attendees);
        input.setLocation(location);

        booking.progressBar.setVisibility(View.VISIBLE);
        WSICClient graph = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
        // The same stored Graph token as the room list authorises creating the event.
        graph.postMeetingBookingData(booking.prefs.getString("accessToken", ""), input).enqueue(new Callback<GetScheduleOfRoomOutput>() {
            @Override
            public void onResponse(Call<GetScheduleOfRoomOutput> call, Response<GetScheduleOfRoomOutput> response) {
                booking.progressBar.setVisibility(View.GONE);
                // Only a reply that carries an event id counts as booked, because that id links
                // the back-end record and the attendees to the event.
                if (response.isSuccessful() && response.body() != null && response.body().getId() != null) {
                    String eventId = response.body().getId();
                    SuccessMeetingDataToDB data = new SuccessMeetingDataToDB();
                    // emptyString is "" until a room-record id has been stored there.
                    data.setMeeting_room_id(booking.emptyString);
                    // The stored UserID is encrypted, so it is decrypted before being sent as the
                    // owner.
                    data.setOwner_id(booking.cipher.decrypt(booking.userId));
                    // The back end takes a space instead of "T", for example "D 09:30:00".
                    data.setFrom_date(booking.selectedDateParam + " " + booking.fromTimeView.getText().toString() + ":00");
                    data.setTo_date(booking.selectedDateParam + " " + booking.toTimeView.getText().toString() + ":00");
                    data.setSubject(input.getSubject());
                    data.setStatus("1");
                    data.setEvent_id(eventId);
                    data.setEvent_time_zone("India Standard Time");
                    data.setIsvconsupported(booking.zeroCount);
                    booking.progressBar.setVisibility(View.VISIBLE);
                    WSICClient client = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                    // The event id goes to MeetingAttendeeCallback so the attendee records belong
                    // to the same event.
                    client.postSuccessMeetingDataToDB(booking.authToken9, data, booking.geoCode11).enqueue(new MeetingAttendeeCallback(booking, eventId));
                } else {
                    // Nothing reaches the back end when Graph created no event.
                    Toast.makeText(booking, R.string.failure, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetScheduleOfRoomOutput> call, Throwable t) {
                booking.progressBar.setVisibility(View.GONE);
                Toast.makeText(booking, R.string.failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The address also serves as the display name, since only the e-mail is known here.
     */
    private static Attendee attendee(String email, String type) {
        EmailAddress address = new EmailAddress();
        address.setAddress(email);
        address.setName(email);
        Attendee attendee = new Attendee();
        attendee.setEmailAddress(address);
        attendee.setType(type);
        return attendee;
    }

    /**
     * The busy periods of the room picked in the schedule spinner, one "HH:mm - HH:mm" row each.
     */
    public class ScheduledItemsAdapter extends RecyclerView.Adapter {
        /**
         * The list is kept by reference, so changes to it show after notifyDataSetChanged.
         */
        public final List<ScheduleItem> items;

        public ScheduledItemsAdapter(List<ScheduleItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the spinner item layout, whose root must be a TextView because
            // onBindViewHolder casts itemView to one.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ScheduleItem item = items.get(position);
            // The pattern has no zone, so the item's own zone is set. parse reads the leading
            // match and ignores trailing text such as fractional seconds.
            SimpleDateFormat graphFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // A period with no zone is read as UTC.
            graphFormat.setTimeZone(TimeZone.getTimeZone(item.getStart().getTimeZone() == null ? "UTC" : item.getStart().getTimeZone()));
            // The output uses the device's default zone. Example: start 04:00 in UTC on a device
            // set to India time shows 09:30.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            // If either string cannot be parsed, the catch shows the two raw dateTime strings
            // instead.
            try {
                Date from = graphFormat.parse(item.getStart().getDateTime());
                Date till = graphFormat.parse(item.getEnd().getDateTime());
                ((TextView) holder.itemView).setText(timeFormat.format(from) + " - " + timeFormat.format(till));
            } catch (Exception e) {
                ((TextView) holder.itemView).setText(item.getStart().getDateTime() + " - " + item.getEnd().getDateTime());
            }
        }

        @Override
        public int getItemCount() {
            // One row for each busy period, and none for an empty list.
            return items.size();
        }
    }
}
