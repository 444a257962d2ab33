/*
 * Drives the meeting-room screens. The JVM default time zone is pinned to Asia/Kolkata for each
 * test and restored afterwards, because the app formats its times in that zone. Sign-in state is
 * written into prefs together with a bearer token registered on the fake server, so the app's
 * calendar calls are authorised. Helpers open the new-booking screen with its intent extras, run
 * the country-to-campus cascade and look up events and booking records in the server's data. Tests
 * check toasts, dialog messages, shown fields and those records.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.TimeZone;

import server.BackendServer;

/** Meeting rooms: find (cascade, date and times), book (rooms, attendees), list, edit, attendees, QR. */
public class MeetingRoomTest extends AppTestBase {
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Tomorrow is taken in the India zone so that it matches the app's date whatever the machine's
     * zone is. toString gives yyyy-MM-dd.
     */
    private final String tomorrow = LocalDate.now(java.time.ZoneId.of("Asia/Kolkata")).plusDays(1).toString();

    @Before
    @Override
    public void startServer() {
        // The app sends its times as "India Standard Time": the phone is in India.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The zone is set before the base setup runs, so everything that setup starts already sees
        // the India zone.
        super.startServer();
    }

    @After
    @Override
    public void stopServer() {
        super.stopServer();
        // Restored after the base teardown, so later test classes run in the machine's own zone.
        TimeZone.setDefault(zone);
    }

    /** Prefs of a signed-in AD user of IND, with a Graph token of the sign-in stand-in. */
    private void signedIn(String adId) {
        JsonObject u = server.findUser(adId);
        // Registers "graph-<id>" as a valid bearer token for this user. The accessToken pref below
        // carries the same token with the "Bearer " prefix.
        server.bearerTokens.put("graph-" + adId, adId);
        prefs.edit().putString("X_AUTH_TOKEN", server.issueToken(u)).putString("LoginType", "AD").putString("ADID", cipher.encrypt(adId))
                .putString("UserID", cipher.encrypt(BackendServer.str(u, "record_id"))).putString("UserEmailID", BackendServer.str(u, "email"))
                .putString("accessToken", "Bearer graph-" + adId).putString("Displayname", "rooms.blr.ecity@wipro.example").commit();
        geoPrefs.edit().putString("GEO_CODE", cipher.encrypt("IND")).putString("edCountry", "IND").putString("selectGEO", "true").commit();
    }

    /**
     * settle lets the screen's asynchronous loads finish before the test goes on.
     */
    private void open(Class<? extends Activity> cls, Intent in) {
        driver.launch(cls, in);
        driver.settle();
    }

    /** The new-booking screen for tomorrow FROM-TO in a city without a vaccine rule. */
    private void newBooking(String from, String to) {
        // A dose count of "0" means the city sets no vaccine rule for attendees.
        newBooking(from, to, "0");
    }

    /** The same in a city that asks DOSES vaccine doses of attendees. */
    private void newBooking(String from, String to, String doses) {
        signedIn("asha.rao");
        // All extras are strings, including the date in yyyy-MM-dd form and the buffer time.
        open(MeetingRoomBooking_NewBooking.class, new Intent(app, MeetingRoomBooking_NewBooking.class).putExtra("selectedDate", tomorrow)
                .putExtra("fromTime", from).putExtra("toTime", to).putExtra("vaccinationStatus", doses).putExtra("bufferTime", "2000"));
    }

    private void cascade() {
        // Each spinner is filled only after the one before it is picked, so the order of these
        // picks matters.
        steps("pick country_spinner India", "pick state_spinner Karnataka", "pick city_spinner Bengaluru", "pick campus_spinner Electronic City");
    }

    private JsonArray events() {
        return server.data.getAsJsonObject("meeting").getAsJsonArray("events");
    }

    private JsonObject event(String subject) {
        // Returns the first event with this subject, or null when there is none. The cancel test
        // relies on the null.
        for (JsonElement e : events()) if (subject.equals(BackendServer.str(e.getAsJsonObject(), "subject"))) return e.getAsJsonObject();
        return null;
    }

    private static String attendees(JsonObject event) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement a : event.getAsJsonArray("attendees"))
            sb.append(BackendServer.str(a.getAsJsonObject().getAsJsonObject("emailAddress"), "address")).append(' ');
        return sb.toString().trim();
    }

    // ---- one test a job ----

    @Test
    public void meetingRoomsOpenFromTheDashboardAndTheCascadeEndsInTheCitysRoomLists() {
        driver.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        driver.settle();
        // Item 4 of the dashboard grid opens the meeting-room screen.
        steps("click cb_ADID", "click btn_loginWithADID", "type ed_adid asha.rao", "click btn_signin", "until MainActivity 20",
                "item gridview 4", "until MeetingRoomBooking_Main 10");
        cascade();

        MeetingRoomBooking_Main main = (MeetingRoomBooking_Main) driver.current();
        // the two Bangalore room lists, not Hyderabad's
        assertEquals(3, main.campusSpinner.getCount());
        assertEquals("rooms.blr.ecity@wipro.example", prefs.getString("Displayname", ""));
        assertEquals(View.VISIBLE, main.bookingLayout.getVisibility());
    }

    @Test
    public void endBeforeStartIsRefusedAClashIsReportedAndAFreeSlotLeadsToTheRooms() {
        signedIn("asha.rao");
        open(MeetingRoomBooking_Main.class, new Intent(app, MeetingRoomBooking_Main.class));
        cascade();
        // "set +1" picks tomorrow. An end time of 10:00 before a start of 10:30 is refused with a
        // toast.
        steps("click tv_bookingDate", "set +1", "button positive", "click tv_startTime", "set 10:30", "button positive",
                "click tv_endTime", "set 10:00", "button positive");
        assertEquals("End time cannot be lesser than start time", ShadowToast.getTextOfLatestToast());

        steps("click tv_endTime", "set 11:30", "button positive");
        // Reorders yyyy-MM-dd into dd-MM-yyyy: substring(8) is the day, (5, 7) the month and (0,
        // 4) the year.
        String day = tomorrow.substring(8) + "-" + tomorrow.substring(5, 7) + "-" + tomorrow.substring(0, 4);
        // 10:30–11:30 overlaps an existing 10:00–11:00 meeting, so a clash dialog names that slot.
        assertEquals("This meeting is scheduled from " + day + " 10:00 to " + day + " 11:00. Kindly select some other duration", dialogMessage());

        // 11:00–12:00 is free, so the room search opens the new-booking screen with the chosen
        // date and times.
        steps("button positive", "click tv_startTime", "set 11:00", "button positive", "click tv_endTime", "set 12:00", "button positive",
                "click btn_searchRooms", "until MeetingRoomBooking_NewBooking 10");
        assertEquals(tomorrow, driver.current().getIntent().getStringExtra("selectedDate"));
        assertEquals("11:00", text("tv_fromTime"));
        assertEquals("12:00", text("tv_toTime"));
    }

    @Test
    public void aBusyRoomSaysWhenItIsTakenAFreeOneCanBeBookedAndARoomsBookingsAreListed() {
        newBooking("11:00", "12:00");
        // The picked room is busy from 11:30 to 12:30, which overlaps 11:00–12:00. A dialog
        // reports it and the book button stays hidden.
        steps("pick room_spinner Kaveri");
        String day = tomorrow.substring(8) + "-" + tomorrow.substring(5, 7) + "-" + tomorrow.substring(0, 4);
        assertEquals("BLR-ECITY-T1-F1-Kaveri (8) is scheduled from " + day + " 11:30 to " + day + " 12:30. Kindly select some other duration/meeting room",
                dialogMessage());
        assertFalse(driver.find("btn_book").isShown());

        // Picking a free room shows the book button. The schedule spinner then lists the busy
        // room's bookings.
        steps("button positive", "pick room_spinner Hemavathi", "pick schedule_spinner Kaveri");
        assertTrue(driver.find("btn_book").isShown());
        assertEquals(4, ((MeetingRoomBooking_NewBooking) driver.current()).maxMembers);
        ViewGroup bookings = (ViewGroup) driver.find("rcv_activeBookings");
        assertEquals(1, bookings.getChildCount());
        assertEquals("11:30 - 12:30", ((TextView) bookings.getChildAt(0)).getText().toString());
    }

    @Test
    public void attendeesAreCheckedOneRemovedAndTheBookingIsListedOnMain() {
        newBooking("11:00", "12:00");
        // The first address is refused as not a valid company email, and the next one fails the
        // vaccination check.
        steps("pick room_spinner Hemavathi", "type ed_subject Sprint planning", "type ed_agenda Plan the next sprint",
                "type empEditTxt ravi.kumar@wipro.example", "click addBtn");
        assertEquals("Please provide vaild Acme Email ID", ShadowToast.getTextOfLatestToast());
        steps("type empEditTxt meena.pillai@wipro.example", "click addBtn", "wait 1");
        assertEquals("User meena.pillai@wipro.example Does not meet the vaccination criteria", ShadowToast.getTextOfLatestToast());
        // "#1" targets the second attendee row. The rows are then deleted until one is left, and
        // deleting that last one is refused with a toast.
        steps("type empEditTxt vikram.das@wipro.example", "click addBtn", "type empEditTxt#1 karan.shah@wipro.example", "click addBtn#1", "wait 1",
                "click deleteBtn#2", "click deleteBtn#0", "click deleteBtn");
        assertEquals("Atleast One team member has to be added to Book Slot", ShadowToast.getTextOfLatestToast());

        steps("click btn_book", "until MeetingRoomBooking_Main 10", "wait 1");
        JsonObject booked = event("Sprint planning");
        // The calendar event lists the remaining attendee and then the room's own address.
        assertEquals("karan.shah@wipro.example hemavathi.blr@wipro.example", attendees(booked));
        assertEquals("Sprint planning", ((TextView) driver.find("tv_meetingSubject#1")).getText().toString());
        JsonObject record = server.data.getAsJsonObject("meeting").getAsJsonArray("bookings").get(0).getAsJsonObject();
        // The booking record points to the calendar event by its id, and its attendee list holds
        // only the one person.
        assertEquals(BackendServer.str(booked, "id"), BackendServer.str(record, "event_id"));
        assertEquals(1, record.getAsJsonArray("attendees").size());
    }

    @Test
    public void theOrganiserSeesDetailsEditsTheMeetingAndRemovesAttendeesButNotTheLast() {
        // Signs in as the organiser of a meeting that already exists, so its details, edit and
        // attendee actions are offered.
        signedIn("vikram.das");
        open(MeetingRoomBooking_Main.class, new Intent(app, MeetingRoomBooking_Main.class));
        steps("item rcv_meetings 0");
        assertEquals("Quarterly review", text("tv_meetingTitle"));
        assertEquals(tomorrow + "  10:00 - 11:00", text("tv_meetingTime"));

        // A type step with no text clears the field, so saving is refused until a subject and an
        // agenda are given.
        steps("click btn_close", "click btn_editMeeting", "type ed_editSubject", "click btn_save");
        assertEquals("Please provide subject", ShadowToast.getTextOfLatestToast());
        steps("type ed_editSubject Quarterly review and plan", "type ed_editAgenda", "click btn_save");
        assertEquals("Please provide agenda of meeting", ShadowToast.getTextOfLatestToast());
        // After saving, the server's event carries the new subject, and the list on the main
        // screen shows it.
        steps("type ed_editAgenda Plan for the next quarter", "click btn_save", "wait 1", "click btn_cancel");
        assertNotNull(event("Quarterly review and plan"));
        assertEquals("Quarterly review and plan", text("tv_meetingSubject"));

        // Removing an attendee with a reason updates the event. When only one person is left, a
        // further removal is refused.
        steps("click btn_attendees", "click btn_removeAttendee", "type ed_reason Not needed", "click btn_Yes", "wait 1");
        assertEquals("deepa.joshi@wipro.example kaveri.blr@wipro.example", attendees(event("Quarterly review and plan")));
        steps("click btn_attendees", "click btn_removeAttendee");
        assertEquals("Atleast one Member should be a part of the meeting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMeetingsQrIsCreatedOnceThenShown() {
        signedIn("vikram.das");
        open(MeetingRoomBooking_Main.class, new Intent(app, MeetingRoomBooking_Main.class));
        // The first QR request creates the booking record with the two attendees and shows the
        // room and the date with the time range.
        steps("click btn_meetingQr", "wait 1");
        assertEquals("BLR-ECITY-T1-F1-Kaveri (8)", text("tv_Uid"));
        assertEquals(tomorrow + "  10:00 - 11:00", text("tv_last_generated"));
        JsonArray records = server.data.getAsJsonObject("meeting").getAsJsonArray("bookings");
        assertEquals(1, records.size());
        assertEquals(2, records.get(0).getAsJsonObject().getAsJsonArray("attendees").size());

        // A second request shows the stored QR with only the start time and adds no record.
        steps("back", "click btn_meetingQr", "wait 1");
        assertEquals(tomorrow + "  10:00", text("tv_last_generated"));
        assertEquals(1, records.size());
    }

    @Test
    public void aCancelledMeetingLeavesTheListTheCalendarAndItsRecord() {
        signedIn("vikram.das");
        open(MeetingRoomBooking_Main.class, new Intent(app, MeetingRoomBooking_Main.class));
        // The QR is created first so that a booking record exists. Cancelling then removes the
        // event, leaves one meeting in the list and sets the record's status to "0".
        steps("click btn_meetingQr", "wait 1", "back", "click btn_cancelMeeting", "type ed_reason Moved", "click btn_Yes", "wait 1");

        assertEquals("Meeting cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(null, event("Quarterly review"));
        assertEquals(1, ((ViewGroup) driver.find("rcv_meetings")).getChildCount());
        assertEquals("Design sync", text("tv_meetingSubject"));
        JsonObject record = server.data.getAsJsonObject("meeting").getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals("0", BackendServer.str(record, "status"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void aFirstDoseIsNotEnoughWhereTheCityAsksForTwo() {
        // With a rule of "2" doses, an attendee with one dose is refused and never added to
        // attendeeEmails.
        newBooking("11:00", "12:00", "2");
        steps("pick room_spinner Hemavathi", "type empEditTxt karan.shah@wipro.example", "click addBtn", "wait 1");
        assertEquals("User karan.shah@wipro.example Does not meet the vaccination criteria", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((MeetingRoomBooking_NewBooking) driver.current()).attendeeEmails.size());
    }

    @Test
    public void aSlotShorterThanFiveMinutesIsRefusedByTheCalendar() {
        // A 3-minute slot is under the calendar's 5-minute minimum, so a dialog refuses it and the
        // book button stays hidden.
        newBooking("11:00", "11:03");
        steps("pick room_spinner Hemavathi");
        assertEquals("Selected Time duration cannot be less than 5 minutes. Kindly select some other duration", dialogMessage());
        assertFalse(driver.find("btn_book").isShown());
    }
}
