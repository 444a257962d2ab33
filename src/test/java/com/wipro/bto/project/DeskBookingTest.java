package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.crypto.AesEcbCipher;
import launcher.AppDriver;
import server.BackendServer;

/** Issue 7, desk booking: the location chain, failed and repeated bookings, slots, placeholders, team booking, seat map. */
@RunWith(RobolectricTestRunner.class)
public class DeskBookingTest {
    private BackendServer server;
    private AppDriver driver;
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("back_to_work_pref", Context.MODE_PRIVATE);
    private final SharedPreferences geoPrefs = app.getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
    private final AesEcbCipher cipher = new AesEcbCipher();

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.url());
        driver = new AppDriver(System.out);
        cipher.init();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Prefs of a signed-in IND AD user as the login and the dashboard leave them, then the desk booking screen. */
    private void openDeskBooking(String adId, String vaccinationCount) {
        JsonObject u = server.findUser(adId);
        prefs.edit().putString("X_AUTH_TOKEN", server.issueToken(u)).putString("LoginType", "AD").putString("ADID", cipher.encrypt(adId))
                .putString("UserID", cipher.encrypt(BackendServer.str(u, "record_id")))
                .putString("EmployeeID", cipher.encrypt(BackendServer.str(u, "employee_id")))
                .putString("VaccinatedFlag", BackendServer.str(u, "vaccinated")).putString("purpose_vaccination_count", vaccinationCount)
                .putString("MainActivity_TeamBooking", "False").putString("VaccinationWhiteList", cipher.encrypt("1")).putString("CurrentDBDate", BackendServer.now("yyyy-MM-dd HH:mm:ss.S")).commit();
        geoPrefs.edit().putString("GEO_CODE", cipher.encrypt("IND")).putString("edCountry", "IND").commit();
        driver.launch(DeskBooking.class, new Intent(app, DeskBooking.class));
        driver.settle();
    }

    private void steps(String... lines) {
        for (String l : lines) {
            String r = driver.step(l);
            assertFalse(r, r.contains("ERROR"));
        }
    }

    private void chain(String duration, String purpose, String campus) {
        steps("pick tv_date " + duration, "pick purpose_spinner " + purpose, "pick country_spinner India", "pick state_spinner Karnataka",
                "pick city_spinner Bengaluru", "pick campus_spinner " + campus);
    }

    private void deskChain(String duration, String floor, String wing) {
        chain(duration, "Work from office", "Electronic City");
        steps("pick tower_spinner Tower 1", "pick floor_spinner " + floor, "pick wing_spinner " + wing, "pick shift_spinner General (09:00 - 18:00)");
    }

    private String current() {
        return driver.current() == null ? null : driver.current().getClass().getSimpleName();
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    private JsonArray bookings() {
        return server.data.getAsJsonArray("deskBookings");
    }

    private static String today() {
        return BackendServer.now("yyyy-MM-dd");
    }

    // ---- one test a job ----

    @Test
    public void aDeskBookedThroughTheWholeChainIsStoredAndConfirmed() {
        openDeskBooking("vikram.das", "2");
        deskChain("Today", "Floor 1", "Wing A");
        assertEquals("Book Your Desk", text("button"));
        steps("click button");

        assertEquals("BookingConfirmation", current());
        assertEquals("Desk A-101 is booked for you", text("tv_bookingMessage"));
        assertEquals("Electronic City, Tower 1, Floor 1, Wing A", text("tv_location"));
        assertEquals(1, bookings().size());
        JsonObject b = bookings().get(0).getAsJsonObject();
        assertEquals("vikram.das", BackendServer.str(b, "ad_id"));
        assertEquals(today(), BackendServer.str(b, "date"));
        assertEquals("EC-T1-F1-A", BackendServer.str(b, "wing"));
        assertEquals("1", BackendServer.str(b, "shift"));
        assertEquals("1", BackendServer.str(b, "status"));
    }

    @Test
    public void aWingWithNoFreeDeskShowsTheFailureSheetAndSearchingAgainResetsTheTower() {
        openDeskBooking("vikram.das", "2");
        deskChain("Tomorrow", "Floor 1", "Wing B");
        steps("click button");

        assertNotNull("the failure sheet", driver.find("btn_SearchOtherLocation"));
        steps("click btn_SearchOtherLocation");
        assertEquals("Tower", ((android.widget.Spinner) driver.find("tower_spinner")).getSelectedItem());
        assertEquals(View.GONE, driver.find("floor_spinner").getVisibility());
        assertEquals(0, bookings().size());
    }

    @Test
    public void aSlotBookingSendsTheSlotAndTheTicket() {
        openDeskBooking("vikram.das", "2");
        chain("Today", "IT support visit", "Electronic City");
        steps("pick timeSlot_spinner 14:00 - 16:00", "type ed_ticketNo INC-20417");
        assertEquals("Book Your Slot", text("button"));
        steps("click button");

        assertEquals("BookingConfirmation", current());
        JsonObject b = server.data.getAsJsonObject("desk").getAsJsonArray("imgBookings").get(0).getAsJsonObject();
        assertEquals("2", BackendServer.str(b, "time_slot"));
        assertEquals("INC-20417", BackendServer.str(b, "ticket_no"));
        assertEquals("4", BackendServer.str(b, "purpose"));
    }

    @Test
    public void aSpinnerLeftOnItsPlaceholderIsMarkedAndNothingIsSent() {
        openDeskBooking("vikram.das", "2");
        chain("Today", "IT support visit", "Electronic City");
        steps("pick timeSlot_spinner 09:00 - 11:00", "type ed_ticketNo INC-20417", "pick timeSlot_spinner TimeSlot", "click button");

        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.red_border, shadowOf(driver.find("timeSlot_spinner").getBackground()).getCreatedFromResId());
        assertEquals(0, server.data.getAsJsonObject("desk").getAsJsonArray("imgBookings").size());
        assertEquals("DeskBooking", current());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aSecondBookingForTheSameDayIsRefusedWithTheServersMessage() {
        openDeskBooking("vikram.das", "2");
        deskChain("Today", "Floor 1", "Wing A");
        steps("click button", "click btn_proceedHome");
        openDeskBooking("vikram.das", "2");
        deskChain("Today", "Floor 1", "Wing A");
        steps("click button");

        assertEquals("DeskBooking", current());
        assertEquals("You already have desk A-101 booked on " + today(), text("tv_bookingMessage"));
        assertEquals("Alert", text("tv_heading"));
        assertEquals(1, bookings().size());
    }
}
