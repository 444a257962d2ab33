/*
 * Runs the sign-in screens end to end: each test seeds shared preferences or the server's JSON
 * data, opens an activity, drives it with text steps such as "click id", "type id text" or "item
 * list index", waits with until, then asserts on the current activity, the latest toast or dialog
 * text, and the saved preferences. Some preference values (ADID, UserID, GEO_CODE) are stored
 * encrypted and others (edCountry, the token) as plain text, so fixtures go through cipher.encrypt
 * and checks through cipher.decrypt. The server object lets a test read and change user records
 * and issue tokens, so expiry and refresh can be set up directly.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** AD sign-in and the app-wide sign-in plumbing: AD login, change geography, logout, session expired, forced update. */
public class AdSignInTest extends AppTestBase {
    /**
     * Reaches AD sign-in by ticking cb_ADID before pressing btn_loginWithADID, then types the id
     * and signs in; it does not wait, so each caller waits for the outcome it expects.
     */
    private void adLogin(String adId) {
        open(LoginActivity.class);
        steps("click cb_ADID", "click btn_loginWithADID", "type ed_adid " + adId, "click btn_signin");
    }

    /** Prefs of a signed-in AD user (as AdidLoginDetailsCallback leaves them) with the given x-auth-token. */
    private void signedIn(String adId, String token) {
        // The user must exist on the server, since UserID is taken from its record_id.
        JsonObject u = server.findUser(adId);
        // commit() writes synchronously, so these values are in place before the next activity
        // opens and reads them.
        prefs.edit().putString("X_AUTH_TOKEN", token).putString("LoginType", "AD").putString("ADID", cipher.encrypt(adId))
                .putString("UserID", cipher.encrypt(BackendServer.str(u, "record_id"))).commit();
        // Presets IND as the chosen geography, with GEO_CODE encrypted but edCountry in plain
        // text.
        geoPrefs.edit().putString("GEO_CODE", cipher.encrypt("IND")).putString("edCountry", "IND").putString("selectGEO", "true").commit();
    }

    // ---- one test a job ----

    @Test
    public void adLoginChecksTheWhitelistStoresTheBandAndOpensTheDashboard() {
        adLogin("asha.rao");
        // The until step allows up to 20 for the dashboard to appear after the sign-in round
        // trips.
        steps("until MainActivity 20");

        assertEquals("MainActivity", current());
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("asha.rao", cipher.decrypt(prefs.getString("ADID", "")));
        // The band and manager are checked on the server record, so the login must have stored
        // them through the back end.
        assertEquals("B3", BackendServer.str(server.findUser("asha.rao"), "band_details"));
        assertEquals("meera.iyer@wipro.example", BackendServer.str(server.findUser("asha.rao"), "manager_details"));
    }

    @Test
    public void changingToAnotherGeographyIsConfirmedAndLogsOut() {
        // edCountry starts as IND, so picking the second row counts as a change of geography.
        geoPrefs.edit().putString("edCountry", "IND").commit();
        open(LoginActivity.class);
        steps("click tv_changeGeo");
        ListView rows = (ListView) driver.find("listView");
        // The list fills asynchronously; waiting until both rows are laid out keeps the click on
        // item 1 from missing.
        until(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getAdapter().getCount());
        steps("item listView 1"); // Philippines
        // Lets the click's work finish before the dialog text is read.
        driver.settle();

        assertEquals("You chose a different geography. You will be logged out to switch to it.", dialogMessage());
        steps("button positive");
        assertEquals("LogOut", current());
        // The new code is saved in plain text as PHP even though the screen has moved to LogOut.
        assertEquals("PHP", geoPrefs.getString("edCountry", ""));
    }

    @Test
    public void adLogoutOpensTheMicrosoftLogoutPageAndClearsTheSession() {
        signedIn("asha.rao", server.issueToken(server.findUser("asha.rao")));
        open(LogOut.class);

        assertEquals("https://login.microsoftonline.com/logout.srf",
                shadowOf((WebView) driver.find("webView")).getLastLoadedUrl());
        // The token is already gone while LogOut is showing, before OK is pressed.
        assertFalse(prefs.contains("X_AUTH_TOKEN"));
        steps("click btn_Ok");
        assertEquals("LoginActivity", current());
    }

    @Test
    public void phoneLogoutSaysSoAndForgetsTheChosenGeography() {
        signedIn("9876543210", server.issueToken(server.findUser("9876543210")));
        // Switching LoginType to PH after signedIn is what makes this the phone logout case.
        prefs.edit().putString("LoginType", "PH").commit();
        open(LogOut.class);

        assertEquals("Successfully Logged out. Click OK to continue.", ShadowToast.getTextOfLatestToast());
        // Phone logout must drop both geography keys as well as the token.
        assertFalse(geoPrefs.contains("GEO_CODE"));
        assertFalse(geoPrefs.contains("selectGEO"));
        assertFalse(prefs.contains("X_AUTH_TOKEN"));
    }

    @Test
    public void sessionExpiredOkLogsOut() {
        // A token the server never issued, so the first authenticated call from the screen is
        // refused.
        signedIn("priya.menon", "xat-no-longer-known");
        open(GuidelinesActivity.class);
        // The dialog comes after a network round trip, so the test waits for it instead of
        // asserting at once.
        until(() -> driver.topDialog() != null);

        assertEquals("Your session has expired. Please login again", dialogMessage());
        steps("button positive");
        assertEquals("LogOut", current());
    }

    /** The back end publishes this Android version as a forced update. */
    private void forcedUpdate(String version) {
        // Edits the first entry of the server's versions array; force_fully_install is the string
        // "true", not a JSON boolean.
        JsonObject android = server.data.getAsJsonArray("versions").get(0).getAsJsonObject();
        android.addProperty("app_version", version);
        android.addProperty("force_fully_install", "true");
    }

    @Test
    public void aNewerForcedVersionAsksForTheUpdateAndOkClosesTheApp() {
        forcedUpdate("4.1.0");
        open(LoginActivity.class);
        until(() -> driver.topDialog() != null);

        assertEquals("There is a new update available, Kindly update the app to proceed", dialogMessage());
        steps("button positive");
        // current() is null once OK has closed the app, so no activity is left in front.
        assertNull(current());
    }

    @Test
    public void theForcedUpdateStaysOpenOnBack() {
        forcedUpdate("4.1.0");
        open(LoginActivity.class);
        until(() -> driver.topDialog() != null);
        steps("back");

        // Back must not dismiss the forced-update dialog, so the user cannot get past it.
        assertNotNull("the update dialog stays open", driver.topDialog());
    }

    @Test
    public void anOlderVersionWithMoreDigitsAsksForNoUpdate() {
        // The published version has a two-digit part yet is older, so version parts must be
        // compared as numbers, never by text or length.
        forcedUpdate("3.10.0");
        open(LoginActivity.class);

        assertNull(driver.topDialog());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aUserNotAuthorisedGetsTheServersMessageAndOkLogsOut() {
        adLogin("neha.singh");
        until(() -> driver.topDialog() != null);

        assertEquals("ADIDlogin", current());
        assertEquals("You are not authorised to use Back to Work yet. Please contact your HR partner.", dialogMessage());
        // A refused user leaves no session behind, even before OK is pressed.
        assertNull("no session saved", prefs.getString("X_AUTH_TOKEN", null));
        steps("button positive");
        assertEquals("LogOut", current());
    }

    @Test
    public void aMissingGeographyIsSentAndTheLoginGoesOn() {
        adLogin("arjun.mehta");
        assertEquals("ADIDlogin", current());
        // "wait 6" is one second past that delay, so the second fetch has happened before until
        // starts watching for MainActivity.
        driver.realWaitCapMs = 0; // the 5 s before the details are fetched again: app time only
        steps("wait 6", "until MainActivity 20");

        // The server record now holds IND, so the app sent a geography for a user who had none.
        assertEquals("IND", BackendServer.str(server.findUser("arjun.mehta"), "geo"));
        assertEquals("MainActivity", current());
    }

    @Test
    public void theSameGeographyAgainKeepsTheLoginScreenOpen() {
        geoPrefs.edit().putString("edCountry", "IND").commit();
        open(LoginActivity.class);
        steps("click tv_changeGeo");
        until(() -> ((ListView) driver.find("listView")).getChildCount() == 2);
        steps("item listView 0"); // India

        assertEquals("LoginActivity", current());
        // Not finishing and no dialog: picking the current geography again changes nothing.
        assertFalse(driver.current().isFinishing());
        assertNull(driver.topDialog());
    }

    @Test
    public void theFirstGeographyPickedOpensTheAdSignInUnderIt() {
        // No edCountry is preset, so this pick is the first one and brings no logout prompt.
        open(LoginActivity.class);
        steps("click tv_changeGeo");
        ListView rows = (ListView) driver.find("listView");
        until(() -> rows.getChildCount() == 2);
        steps("item listView 1"); // Philippines
        driver.settle();

        assertEquals("ADIDlogin", current());
        // geoCode2 holds the chosen code encrypted, and LoginType is set to AD before sign-in
        // starts.
        assertEquals("PHP", cipher.decrypt(((ADIDlogin) driver.current()).geoCode2));
        assertEquals("AD", prefs.getString("LoginType", ""));
    }

    @Test
    public void continueRefreshesTheTokenAndTheNextCallUsesIt() throws Exception {
        String old = server.issueToken(server.findUser("priya.menon"));
        signedIn("priya.menon", old);
        server.data.getAsJsonObject("session").addProperty("token_ttl_seconds", 0);
        // The per-user ttl of 1 second and the 1.1 s sleep make the old token expire before the
        // screen opens.
        server.findUser("priya.menon").addProperty("token_ttl_seconds", 1);
        Thread.sleep(1100);
        open(GuidelinesActivity.class);
        until(() -> driver.topDialog() != null);
        assertEquals("Your session has expired. Please login again", dialogMessage());
        // The user's ttl is changed only after the dialog is up, so the expiry has already been
        // seen when the token is refreshed.
        server.findUser("priya.menon").addProperty("token_ttl_seconds", 0);

        // The negative button continues the session instead of logging out.
        steps("button negative");
        // Using old as the default keeps the loop waiting while the key is briefly missing, until
        // a different token is stored.
        until(() -> !old.equals(prefs.getString("X_AUTH_TOKEN", old)));
        String fresh = prefs.getString("X_AUTH_TOKEN", "");
        assertNotEquals(old, fresh);
        // The token is stored unencrypted, with the server's xat- prefix.
        assertTrue(fresh.startsWith("xat-"));
        // Loading the policy is the next server call, so its content arriving shows the fresh
        // token was accepted.
        steps("click accept", "click tv_PrivacyPolicy");
        WebView policy = ((TermsOfServiceAndPrivacyActivity) driver.current()).tandcWebView;
        until(() -> shadowOf(policy).getLastLoadDataWithBaseURL() != null);
        assertNotNull("the policy was loaded", shadowOf(policy).getLastLoadDataWithBaseURL());
        assertTrue(shadowOf(policy).getLastLoadDataWithBaseURL().data.contains("Privacy policy"));
    }
}
