/*
 * Checks visitor management and transport booking for a signed-in user. signedIn writes the
 * preferences an AD login leaves behind, encrypting the ids and geo values through cipher, and
 * takes a token from the in-process server, so most tests skip the login screens. One test logs in
 * through the UI instead. openHistory opens the booking history, and newBookingUpToTheVisitors
 * fills a new booking up to one complete visitor, waiting for each server-filled spinner.
 * Assertions read the RecyclerView rows and the server's visitorBookings and transportBookings
 * arrays, and the rule tests cover consent, doses, an expired session and a second transport
 * booking on the same day.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Visitor management and transport: history, new booking, QR codes, cancel, transport booking. */
public class VisitorTest extends AppTestBase {
    /** Prefs of a signed-in IND AD user (as the AD sign-in leaves them); returns the x-auth-token. */
    private String signedIn(String adId) {
        JsonObject u = server.findUser(adId);
        // The token is issued for the server's own user record, so requests made with it act as
        // that user.
        String token = server.issueToken(u);
        // ADID and UserID are stored encrypted through cipher, while LoginType stays plain text.
        prefs.edit().putString("X_AUTH_TOKEN", token).putString("LoginType", "AD").putString("ADID", cipher.encrypt(adId))
                .putString("UserID", cipher.encrypt(BackendServer.str(u, "record_id"))).commit();
        // GEO_CODE and GEO_visitorFlag are encrypted, while edCountry and selectGEO are stored as
        // plain text.
        geoPrefs.edit().putString("GEO_CODE", cipher.encrypt("IND")).putString("edCountry", "IND").putString("selectGEO", "true")
                .putString("GEO_visitorFlag", cipher.encrypt("1")).commit();
        return token;
    }

    private List<String> companies() {
        List<String> out = new ArrayList<>();
        RecyclerView list = (RecyclerView) driver.find("rcv_BookingHistory");
        // A hidden list, as when the empty text shows instead, yields an empty result.
        if (!list.isShown()) return out;
        // Only attached child views are read, so rows that are not laid out are not counted.
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_company_name)).getText().toString());
        return out;
    }

    /**
     * Finds a visitor booking on the server by id, or returns null; the object returned reflects
     * later server changes.
     */
    private JsonObject booking(String id) {
        for (JsonElement e : server.data.getAsJsonArray("visitorBookings"))
            if (id.equals(BackendServer.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject lastBooking() {
        var all = server.data.getAsJsonArray("visitorBookings");
        // The newest booking is the last element; an empty array makes this call throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private void openHistory(String adId) {
        signedIn(adId);
        open(VisitorManagement.class);
        // Waits for either the list or the empty text, since a user may have no bookings at all.
        until(() -> driver.find("rcv_BookingHistory").isShown() || driver.find("tv_no_data").isShown());
    }

    /** The new booking screen with state, city and campus picked and one complete visitor. */
    private void newBookingUpToTheVisitors() {
        openHistory("asha.rao");
        steps("click btn_newBooking");
        // A count of 1 means only the placeholder is there, so each spinner is picked only after
        // the server has filled it.
        until(() -> ((android.widget.Spinner) driver.find("state_spinner")).getCount() > 1);
        steps("pick state_spinner Karnataka");
        until(() -> ((android.widget.Spinner) driver.find("city_spinner")).getCount() > 1);
        steps("pick city_spinner Bengaluru");
        until(() -> ((android.widget.Spinner) driver.find("campus_spinner")).getCount() > 1);
        // Consent is left unticked here, so each caller decides whether to give it.
        steps("pick campus_spinner Electronic City Campus", "type ed_companyName Umbrella Labs", "type ed_visitDate 2030-03-10",
                "type ed_fromTime 09:30", "type ed_toTime 11:00", "type ed_visitorName1 Ada Lovelace", "type ed_visitorPhone1 9855555555",
                "pick spn_visitorDose1 Dose 2");
    }

    // ---- one test a job ----

    @Test
    public void theDashboardTileOpensTheHistoryOfMyBookingsThatAreNotCancelled() {
        open(LoginActivity.class);
        // Logs in through the AD screens, then opens the grid tile at index 6, which leads to the
        // visitor screen.
        steps("click cb_ADID", "click btn_loginWithADID", "type ed_adid asha.rao", "click btn_signin", "until MainActivity 20",
                "item gridview 6", "until VisitorManagement 10");
        until(() -> driver.find("rcv_BookingHistory").isShown());

        assertEquals(List.of("Acme Systems", "Globex Consulting"), companies()); // Initech (cancelled) is left out
        View row = ((RecyclerView) driver.find("rcv_BookingHistory")).getChildAt(0);
        assertEquals("Visit Date - 2030-01-15", ((TextView) row.findViewById(R.id.tv_visit_date)).getText().toString());
        assertEquals("Visitors - 2", ((TextView) row.findViewById(R.id.tv_no_of_people)).getText().toString());
    }

    @Test
    public void aNewBookingWithItsVisitorsAndDosesIsStoredAndShowsInTheHistory() {
        newBookingUpToTheVisitors();
        // The consent text starts as the visitor_consent resource and is replaced later, so the
        // test waits for that before reading or ticking it.
        until(() -> !((TextView) driver.find("cb_consent")).getText().toString().equals(app.getString(R.string.visitor_consent)));
        assertTrue(((TextView) driver.find("cb_consent")).getText().toString().startsWith("I confirm that my visitors"));
        steps("type ed_visitorName2 Alan Turing", "type ed_visitorPhone2 9866666666", "pick spn_visitorDose2 Booster dose",
                "click cb_consent", "click btn_submit", "until VisitorManagement 10");
        // The history had two rows before, so three means the new booking has been stored and
        // listed.
        until(() -> companies().size() == 3);

        assertEquals("Umbrella Labs", companies().get(2));
        JsonObject b = lastBooking();
        assertEquals("asha.rao", BackendServer.str(b, "ad_id"));
        // The campus is stored as the code EC rather than its display name.
        assertEquals("EC", BackendServer.str(b, "campus"));
        assertEquals("09:30", BackendServer.str(b, "from_time"));
        assertEquals("Alan Turing", BackendServer.str(b.getAsJsonArray("visitors").get(1).getAsJsonObject(), "name"));
        assertEquals("Booster dose", BackendServer.str(b.getAsJsonArray("visitors").get(1).getAsJsonObject(), "dose"));
    }

    @Test
    public void viewQrShowsOneCodeAVisitorWithTheVisitorsName() {
        openHistory("asha.rao");
        steps("click btn_viewQR", "until VisitorManagement_QR 10");
        RecyclerView rows = (RecyclerView) driver.find("rcv_BookingHistory");
        // Waits for the two visitor rows, each with its own QR image.
        until(() -> rows.getChildCount() == 2);

        assertEquals(2, rows.getChildCount());
        assertEquals("Visitor Name - John Mathew", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_visitor_name)).getText().toString());
        assertEquals("Visitor Name - Lina Gomez", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_visitor_name)).getText().toString());
        ImageView qr = rows.getChildAt(1).findViewById(R.id.img_QR);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals(150, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void cancelNoKeepsTheBookingAndYesRemovesItFromTheHistory() {
        openHistory("asha.rao");
        // Answering No in the cancel dialog keeps status 1 and both rows.
        steps("click btn_cancelBooking", "click btn_No");
        assertEquals("1", BackendServer.str(booking("VB1001"), "status"));
        assertEquals(2, companies().size());

        steps("click btn_cancelBooking", "click btn_Yes");
        // Yes sets the booking status to 0 on the server, and the list drops that row once it
        // reloads.
        until(() -> companies().size() == 1);

        assertEquals("0", BackendServer.str(booking("VB1001"), "status"));
        assertEquals(List.of("Globex Consulting"), companies());
        assertEquals("Visitor booking cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(driver.topDialog());
    }

    @Test
    public void selfTransportShowsTheSheetAndOkGoesToTheDashboard() {
        signedIn("asha.rao");
        open(TransportBooking.class);
        steps("click btn_selfTransport");
        // The booked sheet is a dialog, so the test waits for it before reading its title.
        until(() -> driver.topDialog() != null);

        assertEquals("Transport Booked", ((TextView) driver.find("tv_title")).getText().toString());
        assertEquals("Self Transport", prefs.getString("TransportOption", ""));
        steps("click btn_Transport");
        assertEquals("MainActivity", current());
        JsonObject t = server.data.getAsJsonArray("transportBookings").get(0).getAsJsonObject();
        assertEquals("asha.rao", BackendServer.str(t, "ad_id"));
        assertEquals("Self Transport", BackendServer.str(t, "mode"));
    }

    @Test
    public void officeTransportOpensThePortalLink() {
        signedIn("arjun.mehta");
        open(TransportBooking.class);
        // step returns the driver's report of the action, which must contain the portal link
        // opened for office transport; isClosed shows the screen finished afterwards.
        String r = step("click btn_officeTransport");
        until(() -> ((TransportBooking) driver.current()).isClosed);

        assertTrue(r, r.contains("https://portal.example/myApp/WT_MYTRANSPORT_E"));
        assertTrue(((TransportBooking) driver.current()).isClosed);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aSecondTransportBookingTheSameDaySaysItIsAlreadyBooked() {
        signedIn("asha.rao");
        open(TransportBooking.class);
        steps("click btn_selfTransport");
        until(() -> driver.topDialog() != null);
        steps("click btn_Transport");
        // Opening transport again on the same day and asking for office transport gets the Already
        // Booked sheet.
        open(TransportBooking.class);
        steps("click btn_officeTransport");
        until(() -> driver.topDialog() != null && ((TextView) driver.find("tv_title")).getText().toString().equals("Already Booked"));

        assertEquals("Your transport is already booked", ((TextView) driver.find("tv_message")).getText().toString());
        // The server still holds a single transport booking.
        assertEquals(1, server.data.getAsJsonArray("transportBookings").size());
    }

    @Test
    public void withoutTheConsentNothingIsSent() {
        newBookingUpToTheVisitors();
        int before = server.data.getAsJsonArray("visitorBookings").size();
        steps("click btn_submit");
        // Gives any request time to reach the server before the bookings are counted again.
        driver.waitFor(1);

        assertEquals("Please accept the consent to continue", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.data.getAsJsonArray("visitorBookings").size());
        assertEquals("VisitorManagement_NewBooking", current());
    }

    @Test
    public void aVisitorWithoutADoseIsRefusedWithTheServersMessage() {
        newBookingUpToTheVisitors();
        int before = server.data.getAsJsonArray("visitorBookings").size();
        // The second visitor has no dose picked, so the server refuses the booking and the app
        // shows the server's message, leaving the count unchanged.
        steps("type ed_visitorName2 Alan Turing", "type ed_visitorPhone2 9866666666", "click cb_consent", "click btn_submit");
        until(() -> "Please select the vaccine dose of every visitor".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Please select the vaccine dose of every visitor", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.data.getAsJsonArray("visitorBookings").size());
        assertEquals("VisitorManagement_NewBooking", current());
    }

    @Test
    public void eachOfTheTenDoseSpinnersSetsItsOwnVisitorsDose() {
        newBookingUpToTheVisitors();
        // Neighbouring visitors get different doses, so a spinner that wrote into the wrong
        // visitor would be caught.
        String[] doses = {"Dose 2", "Dose 1", "Booster dose", "Dose 1", "Dose 2", "Booster dose", "Dose 1", "Booster dose", "Dose 2", "Dose 1"};
        for (int i = 1; i <= 10; i++) {
            // Each phone is 98000000 followed by 10 + i; for example, visitor 1 gets 9800000011
            // and visitor 10 gets 9800000020.
            steps("type ed_visitorName" + i + " Visitor " + i, "type ed_visitorPhone" + i + " 98000000" + (10 + i),
                    "pick spn_visitorDose" + i + " " + doses[i - 1]);
        }
        int before = server.data.getAsJsonArray("visitorBookings").size();
        steps("click cb_consent", "click btn_submit", "until VisitorManagement 10");
        until(() -> server.data.getAsJsonArray("visitorBookings").size() > before);

        var visitors = lastBooking().getAsJsonArray("visitors");
        assertEquals(10, visitors.size());
        for (int i = 0; i < 10; i++) {
            assertEquals("Visitor " + (i + 1), BackendServer.str(visitors.get(i).getAsJsonObject(), "name"));
            // The message names the visitor, so a failure points straight at the spinner that went
            // wrong.
            assertEquals("visitor " + (i + 1), doses[i], BackendServer.str(visitors.get(i).getAsJsonObject(), "dose"));
        }
    }

    @Test
    public void aCancelAnsweredWithAnExpiredSessionKeepsTheBookingAndSaysSo() {
        openHistory("asha.rao");
        steps("click btn_cancelBooking");
        // Invalidating the token after the dialog opens but before Yes makes the cancel request
        // itself meet the expired session.
        server.invalidate(prefs.getString("X_AUTH_TOKEN", ""));
        steps("click btn_Yes");
        // The message is read through the Robolectric shadow of the AlertDialog on top.
        until(() -> driver.topDialog() instanceof AlertDialog);

        assertNotNull(driver.topDialog());
        assertEquals("Your session has expired. Please login again",
                String.valueOf(shadowOf((AlertDialog) driver.topDialog()).getMessage()));
        // The booking keeps status 1 and the list keeps both rows.
        assertEquals("1", BackendServer.str(booking("VB1001"), "status"));
        assertEquals(2, companies().size());
    }

    @Test
    public void aUserWithNoBookingsSeesTheEmptyText() {
        // This user has no visitor bookings, so the empty text shows, the list is hidden and
        // companies() returns nothing.
        openHistory("arjun.mehta");

        assertTrue(driver.find("tv_no_data").isShown());
        assertEquals(0, companies().size());
    }
}
