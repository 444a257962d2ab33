/*
 * Exercises desk booking and the health-check screens that lead to it. Each screen is started
 * directly from prefs written the way a sign-in would leave them, instead of going through the
 * login UI. The chain helpers pick the location spinners from the top down, then the test books.
 * Assertions read the rows the backend fixture stores in deskBookings or desk.imgBookings, along
 * with toasts, dialogs and the current screen. The seat-map tests seed an occupied desk and drive
 * the floor plan through the web view's JavaScript bridge and the scripts its shadow records. The
 * rule tests seed odd fixture data and check how spinners, dialogs and touch state respond.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import launcher.LoadingWebView;
import server.BackendServer;

/** Desk booking: the location chain, failed and repeated bookings, slots, placeholders, team booking, seat map. */
public class DeskBookingTest extends AppTestBase {
    /** Prefs of a signed-in IND AD user as the login and the dashboard leave them, then the desk booking screen. */
    private void openDeskBooking(String adId, String vaccinationCount) {
        // Issues a token for the fixture user and stores the login fields. Ids go through
        // cipher.encrypt, while VaccinatedFlag and the vaccination count stay plain. CurrentDBDate
        // comes from the fixture clock in yyyy-MM-dd HH:mm:ss.S. Team booking starts as "False",
        // and teamChain flips it.
        JsonObject u = server.findUser(adId);
        prefs.edit().putString("X_AUTH_TOKEN", server.issueToken(u)).putString("LoginType", "AD").putString("ADID", cipher.encrypt(adId))
                .putString("UserID", cipher.encrypt(BackendServer.str(u, "record_id")))
                .putString("EmployeeID", cipher.encrypt(BackendServer.str(u, "employee_id")))
                .putString("VaccinatedFlag", BackendServer.str(u, "vaccinated")).putString("purpose_vaccination_count", vaccinationCount)
                .putString("MainActivity_TeamBooking", "False").putString("VaccinationWhiteList", cipher.encrypt("1")).putString("CurrentDBDate", BackendServer.now("yyyy-MM-dd HH:mm:ss.S")).commit();
        // Geography is set to IND both as the encrypted GEO_CODE and as the plain edCountry before
        // the screen is launched.
        geoPrefs.edit().putString("GEO_CODE", cipher.encrypt("IND")).putString("edCountry", "IND").commit();
        driver.launch(DeskBooking.class, new Intent(app, DeskBooking.class));
        // Settling after launch lets the first spinner data load before the steps start picking.
        driver.settle();
    }

    /** Prefs of a signed-in PHP phone user, then the given screen. */
    private void openAsPhpUser(String phone, Class<? extends Activity> screen) {
        // Same shape for a PH login: the desk booking flag is "0" and the transport and
        // self-declaration flags are "1", all encrypted, with PHP as the geography.
        JsonObject u = server.findUser(phone);
        prefs.edit().putString("X_AUTH_TOKEN", server.issueToken(u)).putString("LoginType", "PH").putString("ADID", cipher.encrypt(phone))
                .putString("UserID", cipher.encrypt(BackendServer.str(u, "record_id"))).putString("Desk Booking Flag", cipher.encrypt("0"))
                .putString("Transport Booking Flag", cipher.encrypt("1")).putString("SelfDeclaration Flag", cipher.encrypt("1")).commit();
        geoPrefs.edit().putString("GEO_CODE", cipher.encrypt("PHP")).putString("edCountry", "PHP").commit();
        driver.launch(screen, new Intent(app, screen));
        driver.settle();
    }

    /**
     * These screens show androidx AlertDialogs, so the message is read through that class's
     * shadow. The assertion makes a missing dialog fail with a message instead of a cast or null
     * error.
     */
    @Override
    protected String dialogMessage() {
        assertNotNull("a dialog is open", driver.topDialog());
        return String.valueOf(shadowOf((androidx.appcompat.app.AlertDialog) driver.topDialog()).getMessage());
    }

    /**
     * Picks in the order the screen fills its lists, each list following the pick above it, so
     * reordering these steps would pick from a list that is not yet loaded.
     */
    private void chain(String duration, String purpose, String campus) {
        steps("pick tv_date " + duration, "pick purpose_spinner " + purpose, "pick country_spinner India", "pick state_spinner Karnataka",
                "pick city_spinner Bengaluru", "pick campus_spinner " + campus);
    }

    /**
     * Adds tower, floor, wing and the General shift on top of chain, with the Work from office
     * purpose at the Electronic City campus.
     */
    private void deskChain(String duration, String floor, String wing) {
        chain(duration, "Work from office", "Electronic City Campus");
        steps("pick tower_spinner Tower 1", "pick floor_spinner " + floor, "pick wing_spinner " + wing, "pick shift_spinner General (09:00 - 18:00)");
    }

    private JsonArray bookings() {
        return server.data.getAsJsonArray("deskBookings");
    }

    /**
     * Uses the fixture's clock rather than the JVM date, so the expected booking dates match what
     * the fixture stores.
     */
    private static String today() {
        return BackendServer.now("yyyy-MM-dd");
    }

    // ---- one test a job ----

    @Test
    public void aDeskBookedThroughTheWholeChainIsStoredAndConfirmed() {
        openDeskBooking("kabir.sen", "2");
        deskChain("Today", "Floor 1", "Wing A");
        // The button label follows the purpose: Book Your Desk here, and Book Your Slot for the IT
        // support slot below.
        assertEquals("Book Your Desk", text("button"));
        steps("click button");

        assertEquals("BookingConfirmation", current());
        assertEquals("Desk A-101 is booked for you", text("tv_bookingMessage"));
        assertEquals("Electronic City Campus, Tower 1, Floor 1, Wing A", text("tv_location"));
        assertEquals(1, bookings().size());
        JsonObject b = bookings().get(0).getAsJsonObject();
        assertEquals("kabir.sen", BackendServer.str(b, "ad_id"));
        assertEquals(today(), BackendServer.str(b, "date"));
        // The stored row keeps codes, not names: Tower 1, Floor 1, Wing A is EC-T1-F1-A, the
        // General shift is "1", and a live booking has status "1".
        assertEquals("EC-T1-F1-A", BackendServer.str(b, "wing"));
        assertEquals("1", BackendServer.str(b, "shift"));
        assertEquals("1", BackendServer.str(b, "status"));
    }

    @Test
    public void aWingWithNoFreeDeskShowsTheFailureSheetAndSearchingAgainResetsTheTower() {
        openDeskBooking("kabir.sen", "2");
        deskChain("Tomorrow", "Floor 1", "Wing B");
        steps("click button");

        // Wing B has no free desk in the fixture, so the failure sheet appears. Searching again
        // resets the tower spinner to its placeholder, hides the floor spinner and stores nothing.
        assertNotNull("the failure sheet", driver.find("btn_SearchOtherLocation"));
        steps("click btn_SearchOtherLocation");
        assertEquals("Tower", ((android.widget.Spinner) driver.find("tower_spinner")).getSelectedItem());
        assertEquals(View.GONE, driver.find("floor_spinner").getVisibility());
        assertEquals(0, bookings().size());
    }

    @Test
    public void aSlotBookingSendsTheSlotAndTheTicket() {
        openDeskBooking("kabir.sen", "2");
        chain("Today", "IT support visit", "Electronic City Campus");
        steps("pick timeSlot_spinner 14:00 - 16:00", "type ed_ticketNo INC-20417");
        assertEquals("Book Your Slot", text("button"));
        steps("click button");

        assertEquals("BookingConfirmation", current());
        // Slot bookings land in desk.imgBookings, not deskBookings. The slot 14:00 - 16:00 is
        // stored as "2", the ticket is stored as typed, and IT support visit is stored as purpose
        // "4".
        JsonObject b = server.data.getAsJsonObject("desk").getAsJsonArray("imgBookings").get(0).getAsJsonObject();
        assertEquals("2", BackendServer.str(b, "time_slot"));
        assertEquals("INC-20417", BackendServer.str(b, "ticket_no"));
        assertEquals("4", BackendServer.str(b, "purpose"));
    }

    @Test
    public void aSpinnerLeftOnItsPlaceholderIsMarkedAndNothingIsSent() {
        openDeskBooking("kabir.sen", "2");
        chain("Today", "IT support visit", "Electronic City Campus");
        // Picking the TimeSlot placeholder after a real slot leaves the slot unset. The button
        // must then refuse with a toast, give the spinner the red_border background, send nothing
        // and stay on DeskBooking.
        steps("pick timeSlot_spinner 09:00 - 11:00", "type ed_ticketNo INC-20417", "pick timeSlot_spinner TimeSlot", "click button");

        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.red_border, shadowOf(driver.find("timeSlot_spinner").getBackground()).getCreatedFromResId());
        assertEquals(0, server.data.getAsJsonObject("desk").getAsJsonArray("imgBookings").size());
        assertEquals("DeskBooking", current());
    }

    /** Rohan's team booking (the TEAM BOOKING tile) with the whole location chain picked. */
    private void teamChain() {
        openDeskBooking("rohan.gupta", "2");
        prefs.edit().putString("MainActivity_TeamBooking", "True").commit();
        // The screen is launched again so that it starts with MainActivity_TeamBooking already set
        // to True.
        driver.launch(DeskBooking.class, new Intent(app, DeskBooking.class));
        driver.settle();
        steps("pick tv_date Tomorrow", "pick purpose_spinner Team meeting", "pick country_spinner India", "pick state_spinner Telangana",
                "pick city_spinner Hyderabad", "pick campus_spinner Gachibowli Campus", "pick tower_spinner Tower A", "pick floor_spinner Floor 1",
                "pick wing_spinner Wing A", "pick shift_spinner General (09:00 - 18:00)");
    }

    @Test
    public void aTeamIsBookedWithoutTheMemberRemovedAndWithoutTheOnesRefused() {
        teamChain();
        // The #n suffix addresses the nth member row. An unknown id is refused with the invalid-id
        // toast, and a member who fails the vaccination rule is refused with the criteria toast.
        steps("type empEditTxt#0 asha.rao", "click addBtn#0", "type empEditTxt#1 ravi.kumar", "click addBtn#1");
        assertEquals("Kindly enter Valid employee ADID/ID", ShadowToast.getTextOfLatestToast());
        steps("type empEditTxt#1 deepa.joshi", "click addBtn#1");
        assertEquals("User deepa.joshi Does not meet the vaccination criteria", ShadowToast.getTextOfLatestToast());
        // Deleting row 0 drops the first member added. The id typed into the emptied row is booked
        // without pressing add, so exactly two rows are stored, the booker's first.
        steps("click deleteBtn#0", "type empEditTxt#0 anita.bose", "click button");

        assertEquals("BookingConfirmation", current());
        assertEquals(2, bookings().size());
        assertEquals("rohan.gupta", BackendServer.str(bookings().get(0).getAsJsonObject(), "ad_id"));
        assertEquals("anita.bose", BackendServer.str(bookings().get(1).getAsJsonObject(), "ad_id"));
    }

    /** Asha's booking of desk A-201 (Floor 2, Wing A) today. */
    private void takeA201() {
        // An active booking (status "1") of desk A-201 in EC-T1-F2-A for today, which the seat map
        // must report as taken.
        JsonObject taken = new JsonObject();
        for (String[] kv : new String[][]{{"id", "D1"}, {"ad_id", "asha.rao"}, {"date", today()}, {"desk", "A-201"}, {"wing", "EC-T1-F2-A"}, {"status", "1"}})
            taken.addProperty(kv[0], kv[1]);
        bookings().add(taken);
    }

    @Test
    public void aSeatPickedOnTheFloorMapIsBookedAndATakenSeatSaysByWhom() {
        takeA201();
        openDeskBooking("kabir.sen", "2");
        deskChain("Today", "Floor 2", "Wing A");
        // The bridge is called as the page would call it: a "Seat already book!" prefix before the
        // seat id marks a taken seat, and a bare Seat id marks a free one. The taken seat opens a
        // dialog naming its holder, with today's date on both sides of "To".
        steps("until SvgDeskSelecAct 10", "js myWebView MyHandler.passDeskId Seat already book!SeatA-201");
        assertEquals(today() + " To " + today() + " seat A-201 already book by Asha Rao", dialogMessage());
        steps("button positive", "js myWebView MyHandler.passDeskId SeatA-202");
        assertEquals("You've selected A-202", text("tv_seatno"));
        // Confirming returns to DeskBooking with the seat chosen, and the new row sits at index 1,
        // after the seeded one.
        steps("click tv_confirm", "until DeskBooking 10", "click button");

        assertEquals("Desk A-202 is booked for you", text("tv_bookingMessage"));
        assertEquals("A-202", BackendServer.str(bookings().get(1).getAsJsonObject(), "desk"));
    }

    @Test
    public void onAFirstVisitTheFloorPlanStaysAfterTheSeatDataArrives() {
        takeA201();
        openDeskBooking("kabir.sen", "2");
        deskChain("Today", "Floor 2", "Wing A");
        steps("until SvgDeskSelecAct 10", "wait 1");

        // The shadow web view records each evaluated script in order. The floor-plan load must
        // come first and the taken-seat marking second, so the seat data arriving after the plan
        // does not replace it.
        List<String> scripts = ((LoadingWebView) Shadow.extract(driver.find("myWebView"))).scripts;
        assertEquals("setDefalut(\"A-201\")", scripts.get(1));
        assertTrue(scripts.get(0), scripts.get(0).startsWith("load(\"<svg") && scripts.get(0).contains("SeatA-202"));
    }

    @Test
    public void theSelfDeclarationAnsweredNoLeadsOnToDeskBookingAndYesToTheDecline() {
        openAsPhpUser("9171234568", SelfDeclarationSlide.class);
        // Rotating recreates the screen, which must come back on question 1 of 2.
        steps("rotate", "wait 1");
        assertEquals("Do you have fever, cough or difficulty in breathing today?", text("tv_Heading"));
        assertEquals("Question 1 of 2", text("tv_questionCount"));
        // Clicking cb1 twice answers both questions, moves on to the proceed screen and stores two
        // screening responses.
        steps("click cb1", "click cb1");
        assertEquals("SelfDeclarationProceed", current());
        assertEquals("Thank you for your self declaration. You are fit to come to the office today.", text("tv_message"));
        assertEquals(2, server.findUser("9171234568").getAsJsonArray("screening_responses").size());
        steps("click btn_proceed");
        assertEquals("DeskBooking", current());

        openAsPhpUser("9171234568", SelfDeclarationSlide.class);
        // Clicking cb2 on the first question ends the flow with the risk dialog, whose positive
        // button leads to the decline screen.
        steps("click cb2");
        assertEquals("You answered that you may be at risk. Please stay at home today, inform your manager and consult a doctor.", dialogMessage());
        steps("button positive");
        assertEquals("SelfDeclarationDecline", current());
    }

    @Test
    public void aTemperatureInTheRangeGoesOnAndOneOutsideItIsStoppedWithTheAlert() {
        openAsPhpUser("9171234568", TemperatureCheck.class);
        assertEquals("The Body temperature range should be in between 35.5 and 37.5 °C", text("tv_temperature"));
        // The allowed range is 35.5 to 37.5 °C. 38.6 is above it, so the alert shows and Temp is
        // stored encrypted as "0".
        steps("type ed_EnteredTemp 38.6", "click btn_Submit");
        assertTrue(dialogMessage().startsWith("Your body temperature 38.6 is outside the allowed range."));
        steps("button positive");
        assertEquals("0", cipher.decrypt(prefs.getString("Temp", "")));

        openAsPhpUser("9171234568", TemperatureCheck.class);
        // 36.6 is inside the range, so the flow moves on to the self declaration, Temp becomes "1"
        // and the fixture user's temp_flag is "1".
        steps("type ed_EnteredTemp 36.6", "click btn_Submit");
        assertEquals("SelfDeclarationSlide", current());
        assertEquals("1", cipher.decrypt(prefs.getString("Temp", "")));
        assertEquals("1", BackendServer.str(server.findUser("9171234568"), "temp_flag"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void theLastBookingsPurposeIsPickedAgainWhenTheTeamPurposesAreLeftOut() {
        // Seeds an earlier booking with purpose code "5". Picking a date must then preselect the
        // purpose for that code, Collect laptop or assets.
        bookings().add(JsonParser.parseString("{ad_id: 'kabir.sen', date: '2026-01-05', country: 'IND', state: 'KA', city: 'BLR', campus: 'EC',"
                + " tower: 'EC-T1', floor: 'EC-T1-F1', wing: 'EC-T1-F1-A', shift: '1', purpose: '5', status: '1'}"));
        openDeskBooking("kabir.sen", "2");
        steps("pick tv_date Today");

        assertEquals("Collect laptop or assets", ((android.widget.Spinner) driver.find("purpose_spinner")).getSelectedItem());
    }

    @Test
    public void aCampusWithNoNameIsLeftOutOfTheCampusList() {
        // A campus under BLR with a code but no name must not become a spinner item; the expected
        // count of 3 leaves it out.
        server.data.getAsJsonObject("desk").getAsJsonArray("campuses").add(JsonParser.parseString("{parent: 'BLR', code: 'WF'}"));
        openDeskBooking("kabir.sen", "2");
        steps("pick tv_date Today", "pick purpose_spinner Work from office", "pick country_spinner India", "pick state_spinner Karnataka",
                "pick city_spinner Bengaluru");

        assertEquals(3, ((android.widget.Spinner) driver.find("campus_spinner")).getCount());
    }

    @Test
    public void aOneDoseUserPastTheSecondDoseBufferIsToldTheDueDate() {
        // The buffer pref holds a one-dose user's first-dose date. The expected due date,
        // 2021-12-24, is 84 days after October 1, 2021, the same gap as the dashboard's
        // second-dose message.
        prefs.edit().putString("FirstVaccination_Date_Buffer", "October 1, 2021").commit();
        openDeskBooking("deepa.joshi", "1");
        steps("pick tv_date Today", "pick purpose_spinner Work from office");

        assertEquals("Your second vaccine dose was due on 2021-12-24. Please take it; until then you can book only for a purpose that allows one dose.",
                dialogMessage());
    }

    @Test
    public void theTowerPlaceholderLoadsNoFloors() {
        openDeskBooking("kabir.sen", "2");
        chain("Today", "Work from office", "Electronic City Campus");
        // Going back to the Tower placeholder must not load a floor list, so the floor spinner
        // holds 3 items.
        steps("pick tower_spinner Tower 1", "pick tower_spinner Tower");

        assertEquals(3, ((android.widget.Spinner) driver.find("floor_spinner")).getCount());
    }

    @Test
    public void aCityWithoutCampusesSaysSo() {
        openDeskBooking("kabir.sen", "2");
        // Colombo has no campuses in the fixture, so the list holds only the first entry and a No
        // Campus Available item at position 1.
        steps("pick tv_date Today", "pick purpose_spinner Work from office", "pick country_spinner Sri Lanka", "pick state_spinner Western Province",
                "pick city_spinner Colombo");

        android.widget.Spinner campus = (android.widget.Spinner) driver.find("campus_spinner");
        assertEquals("No Campus Available", campus.getItemAtPosition(1));
        assertEquals(2, campus.getCount());
    }

    @Test
    public void aSecondBookingForTheSameDayIsRefusedWithTheServersMessage() {
        openDeskBooking("kabir.sen", "2");
        deskChain("Today", "Floor 1", "Wing A");
        // The first booking is confirmed and proceedHome leaves the screen. Booking the same wing
        // again on the same day shows the server's already-booked message on the alert view and
        // adds no second row.
        steps("click button", "click btn_proceedHome");
        openDeskBooking("kabir.sen", "2");
        deskChain("Today", "Floor 1", "Wing A");
        steps("click button");

        assertEquals("DeskBooking", current());
        assertEquals("You already have desk A-101 booked on " + today(), text("tv_bookingMessage"));
        assertEquals("Alert", text("tv_heading"));
        assertEquals(1, bookings().size());
    }

    @Test
    public void aTeamBookingStoppedAtAPlaceholderGivesTheScreenBack() {
        teamChain();
        // Setting the shift back to its placeholder after adding a member stops the submit with
        // the toast. The flags check proves FLAG_NOT_TOUCHABLE is not left set.
        steps("type empEditTxt#0 asha.rao", "click addBtn#0", "pick shift_spinner Shift", "type empEditTxt#1 anita.bose", "click button");

        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());
        assertEquals(0, driver.current().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void aQuoteInTheFloorPlanReachesThePageAsText() {
        // Renames the wing at index 2 to contain an apostrophe. The load script's argument is a
        // JSON string, so parsing it back must yield the SVG with the name as plain text.
        server.data.getAsJsonObject("desk").getAsJsonArray("wings").get(2).getAsJsonObject().addProperty("name", "Wing A's");
        openDeskBooking("kabir.sen", "2");
        deskChain("Today", "Floor 2", "Wing A's");
        steps("until SvgDeskSelecAct 10", "wait 1");

        String load = ((LoadingWebView) Shadow.extract(driver.find("myWebView"))).scripts.get(0);
        String svg = JsonParser.parseString(load.substring("load(".length(), load.length() - 1)).getAsString();
        assertTrue(svg, svg.startsWith("<svg") && svg.contains(">Wing A's</text>"));
    }

    /**
     * Builds the extras the seat map reads: the map id, today from the fixture clock, shift code
     * "1" and the encrypted IND geography.
     */
    private Intent seatMap(String mapId) {
        return new Intent(app, SvgDeskSelecAct.class).putExtra("mFloorMapId", mapId).putExtra("todayAsString", today())
                .putExtra("selectedShiftCode", "1").putExtra("GEOCode", cipher.encrypt("IND"));
    }

    @Test
    public void aFloorPlanThatCannotBeFetchedSaysSoAndOneArrivingAfterTheScreenIsGoneIsLeft() {
        // MAP-NONE has no plan in the fixture, so the fetch fails with the generic toast.
        driver.launch(SvgDeskSelecAct.class, seatMap("MAP-NONE"));
        driver.settle();
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());

        List<Runnable> fetches = new ArrayList<>();
        // The AsyncTask executor only queues the fetches, so the activity can be built and
        // destroyed before any of them runs. Running them and idling the main looper then delivers
        // the result to a destroyed screen, whose webView must stay null.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<SvgDeskSelecAct> turned = Robolectric.buildActivity(SvgDeskSelecAct.class, seatMap("MAP-EC-T1-F2")).setup();
        turned.destroy();
        fetches.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(turned.get().webView);
    }
}
