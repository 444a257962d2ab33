/*
 * Drives the dashboard through real sign-ins against the backend fixture held in server, and
 * checks what the cards, tiles, drawer, QR and notification screens show and what they write back
 * to the fixture data and to prefs. Every test starts on the login screen through adLogin or
 * phoneLogin, so each assertion sees the dashboard as a fresh sign-in leaves it. The helpers read
 * the fixture's JSON directly, so a test can seed or remove records before signing in and then
 * read the stored result afterwards. The first group covers one user job per test, and the second
 * pins the edge rules those jobs depend on.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wipro.bto.project.models.TransportOuter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import app.callbacks.TransportRosterCallback;
import retrofit2.Response;
import server.BackendServer;

/** The dashboard: cards, tiles, drawer, QR and notifications of MainActivity. */
public class DashboardTest extends AppTestBase {
    /** Signs in by AD from the login screen (under the geography picked first, when given) and waits for the dashboard. */
    private MainActivity adLogin(String adId, String... pickGeography) {
        open(LoginActivity.class);
        // Only the first element of the varargs is used. When it is given, the geography list is
        // opened and that item is picked, and the AD checkbox clicks are skipped; without it, the
        // AD path is chosen before the id is typed.
        if (pickGeography.length > 0) steps("click tv_changeGeo", "item listView " + pickGeography[0]);
        else steps("click cb_ADID", "click btn_loginWithADID");
        // The until step blocks until MainActivity is current and the wait adds a pause after it,
        // so the cast on the next line finds the dashboard and its cards are filled in before the
        // caller reads them.
        steps("type ed_adid " + adId, "click btn_signin", "until MainActivity 20", "wait 1");
        return (MainActivity) driver.current();
    }

    /**
     * Signs in with a country code, a phone number and then the MPIN, and returns the dashboard
     * once it is current; no geography is picked on this path.
     */
    private MainActivity phoneLogin(String countryCode, String phone, String mpin) {
        open(LoginActivity.class);
        steps("click cb_NonCore", "pick country_spinner " + countryCode, "type phone_editText " + phone, "click btn_login");
        enterMpin(mpin);
        steps("until MainActivity 20", "wait 1");
        return (MainActivity) driver.current();
    }

    /**
     * Only VISIBLE counts as shown, so both INVISIBLE and GONE read as hidden, and assertFalse on
     * this cannot tell those two apart.
     */
    private boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * Scans the fixture's dashboardBookings array and returns the first entry whose ad_id matches,
     * or null when none does. Callers dereference the result directly, so the fixture must hold a
     * booking for that id.
     */
    private JsonObject booking(String adId) {
        for (JsonElement e : server.data.getAsJsonArray("dashboardBookings")) {
            if (adId.equals(BackendServer.str(e.getAsJsonObject(), "ad_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Pins the Asia/Kolkata zone so the expected date string does not follow the JVM's default
     * zone near midnight.
     */
    private static String today() {
        return LocalDate.now(ZoneId.of("Asia/Kolkata")).toString();
    }

    /**
     * Pops the next activity the screen started. An explicit intent yields its short class name,
     * which starts with a dot for a class in the app's package (".SelfDeclaration"); an implicit
     * one yields its action; null means nothing more was started. Each call consumes one entry, so
     * a second call that returns null proves only one screen was launched.
     */
    private String startedNext(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction();
    }

    // ---- one test a job ----

    @Test
    public void anIndAdUserSeesTheVaccineCardAndAllSevenTiles() {
        MainActivity main = adLogin("asha.rao");

        // Seven tiles is the full grid for an IND AD user; the phone user further down gets three
        // and the user outside India gets four.
        assertEquals(7, ((GridView) driver.find("gridview")).getAdapter().getCount());
        assertTrue(shown(main.vaccineLayout));
        assertEquals("green", main.vaccineColor);
        assertFalse(shown(main.selfDeclarationLayout));
        assertFalse(shown(main.transportLayout));
    }

    @Test
    public void aBookedDeskShowsItsPlaceAndTheEntryQr() {
        MainActivity main = adLogin("asha.rao");

        assertEquals("B3-105", text("tv_desk_no"));
        assertEquals("Bengaluru, Floor 3, Wing A \n" + today(), text("tv_desk_location"));
        assertTrue(main.hasDeskBooking);
        assertNotNull(main.qrBitmap);
        // The cached QR is "BTW-", then the fixture booking's id, then a dash and the AD id, so
        // the expectation follows whatever id the fixture gives that booking.
        assertEquals("BTW-" + BackendServer.str(booking("asha.rao"), "id") + "-asha.rao", prefs.getString("QR", ""));
        assertEquals("UID501", text("tv_Uid"));
        // Tapping the QR must leave the UID unchanged and show the last-generated line.
        steps("click img_qr_code");
        assertEquals("UID501", text("tv_Uid"));
        assertTrue(text("tv_last_generated").startsWith("Last generated on "));
    }

    @Test
    public void cancellingTodaysDeskAsksFirstThenResetsTheCards() {
        MainActivity main = adLogin("asha.rao");
        // Answering No in the confirmation must leave the fixture status at "1" and the dashboard
        // flag set; only the Yes path below writes status "0" and desk_booked "0".
        steps("click img_cancelSelfRoster", "click btn_No");
        assertEquals("1", BackendServer.str(booking("asha.rao"), "status"));
        assertTrue(main.hasDeskBooking);

        steps("click img_cancelSelfRoster", "click btn_Yes", "wait 1");
        assertEquals("Your desk booking for " + today() + " is cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("0", BackendServer.str(booking("asha.rao"), "status"));
        assertEquals("0", BackendServer.str(server.findUser("asha.rao"), "desk_booked"));
        assertFalse(main.hasDeskBooking);
        assertTrue(shown(main.selfRosterButton));
        assertFalse(shown(main.cancelRosterButton));
        assertFalse(shown(main.qrCodeContainer));
    }

    @Test
    public void theVaccineCardComesFromTheExternalApiAndTheDoseIsStored() {
        // This user's external vaccination record has one dose, so the card is Yellow and
        // vaccinated is stored as "1".
        MainActivity main = adLogin("anand.kulkarni");

        assertEquals("Yellow", main.vaccineColor);
        assertEquals("Administered on September 5, 2021", text("tv_vaccine_dose_one"));
        assertEquals("Not administered yet", text("tv_vaccine_dose_two"));
        assertEquals("1", BackendServer.str(server.findUser("anand.kulkarni"), "vaccinated"));
        // The due date 2021-11-28 is 84 days after the recorded first dose of September 5, 2021.
        // The dialog stays on top after sign-in, and the next test closes it with "button
        // positive".
        assertEquals("Your second vaccine dose is due from 2021-11-28. Please take it to keep your office access.",
                String.valueOf(shadowOf((AlertDialog) driver.topDialog()).getMessage()));
    }

    @Test
    public void teamBookingOpensDeskBookingForAnAuthorisedUser() {
        adLogin("anand.kulkarni");
        // "button positive" first closes the second-dose dialog. Tile index 5 is team booking,
        // which for this user sets MainActivity_TeamBooking to "True" before it opens DeskBooking.
        steps("button positive", "item gridview 5", "wait 1");

        assertEquals("DeskBooking", current());
        assertEquals("True", prefs.getString("MainActivity_TeamBooking", ""));
    }

    @Test
    public void theDrawerOpensProfileAndChangeGeographyAndLogsOut() {
        adLogin("asha.rao");
        steps("menu nav_profile");
        assertEquals("Asha Rao", text("tv_profile_name"));
        assertEquals("asha.rao@wipro.example", text("tv_profile_email"));
        // Each "back" returns to the dashboard so that the next drawer item is picked from there.
        steps("back", "menu nav_changeGeo");
        assertEquals("MultiTenant", current());
        assertEquals("true", prefs.getString("ChangeGeo", ""));
        steps("back", "menu nav_logout");
        assertEquals("LogOut", current());
    }

    @Test
    public void theBellListsTheServersNotificationsAndATapShowsOne() {
        // The badge count is read from prefs, so it is seeded before sign-in. Opening a
        // notification resets it to 0, and the badge is hidden on return.
        prefs.edit().putInt("Count", 2).commit();
        MainActivity main = adLogin("asha.rao");
        assertTrue("the badge shows the stored count", shown(main.notificationBadge));
        steps("click ic_notification", "wait 1");

        NotificationActivityFirebase list = (NotificationActivityFirebase) driver.current();
        assertEquals(3, list.notifications.size()); // N4 is older than 30 days
        // Index 1 is the reminder and index 2 is the entry already marked read.
        assertEquals("Desk booking reminder", list.notifications.get(1).get_out_title());
        assertTrue("N3 was read", list.notifications.get(2).isRead());
        steps("item recycler_notification 1");
        assertEquals("Desk booking reminder", text("tv_notification_title"));
        assertEquals(0, prefs.getInt("Count", -1));
        // Two backs leave the detail screen and then the list, so the dashboard resumes and shows
        // the reset count.
        steps("back", "back");
        assertFalse(shown(main.notificationBadge));
    }

    @Test
    public void aPhpUserGetsTheLocationDisclaimerAndProceedAsksForLocation() {
        // A +63 phone user gets the self-declaration layout and a location disclaimer instead of
        // the vaccine card.
        MainActivity main = phoneLogin("+63", "9171234567", "4321");

        assertTrue(shown(main.selfDeclarationLayout));
        assertFalse(shown(main.vaccineLayout));
        assertNotNull(driver.find("btn_proceed"));
        steps("back"); // not cancelable
        steps("click btn_proceed");
        // Proceed closes the disclaimer, and the first permission requested after it is fine
        // location.
        assertNull(driver.topDialog());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theRecreationCardShowsTodaysFacilityBookingAndCancelsIt() {
        // Builds a facility booking dated today by the fixture clock, for user "501" with code
        // GYM. It is added to facilityBookings before sign-in so that the recreation card picks it
        // up.
        JsonObject gym = new JsonObject();
        gym.addProperty("user", "501");
        gym.addProperty("f_code", "GYM");
        gym.addProperty("facility", "Gym");
        gym.addProperty("slot", "08:00 - 09:00");
        gym.addProperty("date", BackendServer.now("yyyy-MM-dd"));
        server.data.getAsJsonArray("facilityBookings").add(gym);
        MainActivity main = adLogin("asha.rao");
        assertTrue(main.hasRecreationBooking);
        assertEquals("Gym", text("tv_RecreationalActivity"));
        // Cancelling goes through the image, a menu item and a Yes confirmation. Afterwards the
        // array is empty and the card falls back to its Book Recreation label.
        steps("click imgCancelFacilityBooking", "menu cancel_facility_booking", "click btn_Yes", "wait 1");

        assertEquals("Your facility booking is cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data.getAsJsonArray("facilityBookings").size());
        assertFalse(main.hasRecreationBooking);
        assertFalse(shown(main.cancelFacilityButton));
        assertEquals("Book Recreation", text("tv_RecreationalActivity"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aPhoneUserWithoutABookingHasNoQrAndOnlyTheCommonTiles() {
        // The +91 phone user has no booking today, so only the three common tiles show, with no QR
        // and with the no-visit line; the self-roster arrow still opens desk booking.
        MainActivity main = phoneLogin("+91", "9876543210", "1234");

        assertEquals(3, ((GridView) driver.find("gridview")).getAdapter().getCount());
        assertFalse(main.hasDeskBooking);
        assertFalse(shown(main.qrCodeContainer));
        assertEquals("No visit planned for today", text("tv_No_visit"));
        steps("click img_SelfRosterGO");
        assertEquals("DeskBooking", current());
    }

    @Test
    public void aQrPastItsValidityShowsExpired() {
        // Moving qr_valid_till into the past keeps the desk number on screen but replaces the
        // health line with the expiry text, drops the bitmap and leaves the cached QR empty.
        booking("asha.rao").addProperty("qr_valid_till", "2000-01-01T00:00");
        MainActivity main = adLogin("asha.rao");

        assertEquals("B3-105", text("tv_desk_no"));
        assertEquals("This QR expired!\n You have no access to \n Acme premise", text("tv_health_status"));
        assertNull(main.qrBitmap);
        assertEquals("", prefs.getString("QR", ""));
    }

    @Test
    public void aCancelFromADashboardWithTheCachedQrStillFindsTheBooking() {
        adLogin("asha.rao");
        // A second MainActivity is launched directly, without a sign-in, and must take its QR id
        // from the cached QR pref. Cancelling from that screen must still set the fixture
        // booking's status to "0".
        MainActivity again = driver.launch(MainActivity.class, new Intent(app, MainActivity.class));
        driver.settle();
        assertEquals("QR from the cache", prefs.getString("QR", ""), again.qrEncryptId);
        steps("click img_cancelSelfRoster", "click btn_Yes", "wait 1");

        assertEquals("0", BackendServer.str(booking("asha.rao"), "status"));
    }

    @Test
    public void noDoseOnRecordPaintsTheCardRedAndStoresNothing() {
        // Removing the record under that key leaves this user with no dose on record: the card is
        // red, vaccinated is stored as "0" and exceptionCase is set to "true".
        server.data.getAsJsonObject("vaccinationRecords").remove("100161");
        MainActivity main = adLogin("anand.kulkarni");

        assertEquals("red", main.vaccineColor);
        assertEquals("Not administered yet", text("tv_vaccine_dose_one"));
        assertEquals("0", BackendServer.str(server.findUser("anand.kulkarni"), "vaccinated"));
        assertEquals("true", prefs.getString("exceptionCase", ""));
    }

    @Test
    public void teamBookingRefusesAUserNotOnTheListAndAFailureGivesTouchBack() {
        MainActivity main = adLogin("asha.rao");
        // This user is not on the team-booking list, so the tile only shows a toast and the
        // dashboard stays current.
        steps("item gridview 5", "wait 1");
        assertEquals("You are not authorized to use this functionality", ShadowToast.getTextOfLatestToast());
        assertEquals("MainActivity", current());

        // With the backend address unreachable, the tile's request fails. The flags check below
        // passes only if FLAG_NOT_TOUCHABLE was cleared again, and the progress bar must also be
        // hidden.
        System.setProperty("backend.url", "http://127.0.0.1:1/"); // nothing listens there
        steps("item gridview 5", "wait 1");
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertFalse(shown(main.progressBar));
    }

    @Test
    public void outsideIndiaTheVisitorTileIsTheFourthAndOpensVisitorManagement() {
        // Passing "1" makes adLogin take the geography route and pick item 1 of that list.
        adLogin("maria.santos", "1");
        assertEquals(4, ((GridView) driver.find("gridview")).getAdapter().getCount());
        // Proceed clears the disclaimer first; index 3 is the visitor tile among the four.
        steps("click btn_proceed", "item gridview 3");

        assertEquals("VisitorManagement", current());
    }

    @Test
    public void selfDeclarationOpensOneScreenAndWithSymptomsWhenBanned() {
        MainActivity main = phoneLogin("+63", "9171234567", "4321");
        steps("click btn_proceed");
        // Sign-in and Proceed have already started activities, so clearing them lets startedNext
        // see only what the button click starts.
        shadowOf(main).clearNextStartedActivities();
        main.selfDeclarationButton.performClick();
        assertEquals(".SelfDeclaration", startedNext(main));
        assertNull("only one screen", startedNext(main));

        // Setting the status to BANNED by hand switches the same button to the symptoms screen.
        main.selfDeclarationStatus = "BANNED";
        main.selfDeclarationButton.performClick();
        assertEquals(".WithSymptomsActivity", startedNext(main));
        assertNull("only one screen", startedNext(main));
    }

    @Test
    public void aPhpSignInKeepsItsSessionThroughTheFirstLogoutPoll() {
        phoneLogin("+63", "9171234567", "4321");

        // Right after a phone sign-in, the first logout poll must not put a session-expired
        // AlertDialog over the disclaimer, and the disclaimer's Proceed button must still be
        // there.
        assertFalse("no session-expired dialog over the disclaimer", driver.topDialog() instanceof AlertDialog);
        assertEquals("Proceed", text("btn_proceed"));
    }

    @Test
    public void theLogoutPollShowsSessionExpiredWhenTheTokenIsGone() {
        MainActivity main = phoneLogin("+63", "9171234567", "4321");
        steps("click btn_proceed");
        // The token is invalidated on the server and the timer task is run once by hand, so the
        // poll fires without waiting for its schedule; until then blocks until a dialog appears.
        server.invalidate(prefs.getString("X_AUTH_TOKEN", ""));
        main.new CheckEntryStatusTimerTask().run();
        until(() -> driver.topDialog() != null);

        assertEquals("Your session has expired. Please login again", String.valueOf(shadowOf((AlertDialog) driver.topDialog()).getMessage()));
    }

    @Test
    public void anotherUserDoesNotSeeAshasNotification() {
        // The +91 user sees only two notifications, so the entries meant for the other user are
        // filtered out.
        phoneLogin("+91", "9876543210", "1234");
        steps("click ic_notification", "wait 1");

        NotificationActivityFirebase list = (NotificationActivityFirebase) driver.current();
        assertEquals(2, list.notifications.size());
        assertEquals("Campus reopening", list.notifications.get(0).get_out_title());
    }

    @Test
    public void theTransportCardTakesTodaysRosterEntryAndAFailedRosterGivesTheScreenBack() {
        MainActivity main = adLogin("asha.rao");
        // loadTransportEncryptId starts the transport load and settle lets it finish; with no
        // transport bookings, the subtitle reads No Bookings.
        main.loadTransportEncryptId();
        driver.settle();
        assertEquals("Booking status : No Bookings", text("tv_transportSubHeading"));

        // Adds Office Transport bookings for today and tomorrow in the JVM's default zone. The
        // card must take today's entry and read Cab Booked.
        for (LocalDate day : new LocalDate[]{LocalDate.now(), LocalDate.now().plusDays(1)})
            server.data.getAsJsonArray("transportBookings").add(JsonParser.parseString("{ad_id: 'asha.rao', mode: 'Office Transport', date: '" + day + "'}"));
        main.loadTransportEncryptId();
        driver.settle();
        assertEquals("Booking status : Cab Booked", text("tv_transportSubHeading"));

        // Blanking the subtitle first proves that the next assertion comes from this direct
        // callback call. The call is fed a roster whose only ROSTERDATE equals the activity's
        // currentDate, and its call argument is null.
        main.transportSubtitle.setText("");
        new TransportRosterCallback(main).onResponse(null, Response.success(new Gson().fromJson(
                "{PopulateEmployeeInOutRosterDetailsResult: [{ROSTERDATE: '" + main.currentDate + "'}]}", TransportOuter.class)));
        assertEquals("Booking status : Cab Booked", text("tv_transportSubHeading"));

        // Overriding the roster route to answer 200 with an HTML body gives the load something
        // that is not the roster JSON. The load must still hide the progress bar and show the
        // generic error toast.
        server.on("GET", "MytransportMobProd/View_Roster.svc/PopulateEmployeeInOutRosterDetails", r -> r.sendText(200, "Service Unavailable", "text/html"));
        main.loadTransportEncryptId();
        driver.settle();
        assertFalse(shown(main.progressBar));
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }
}
