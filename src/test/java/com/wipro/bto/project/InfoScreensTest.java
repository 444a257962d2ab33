/*
 * Drives each information and service screen through the test driver. Sign-in state is written
 * straight into preferences instead of going through login. Helpers collect the visible texts for
 * a view id across the current window and any open dialogs, read the helpline adapter's full list,
 * and take the last intent sent outside the app. The first group checks each screen's main job
 * through shown texts, toasts, outgoing intents and records on the fake server. The second group
 * checks the rules those jobs depend on.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wipro.bto.project.coughservey.AssessmentDetails;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import server.BackendServer;

/** The information and service screens: helpline, guidelines, nearby, news, live chat, chatbot, feedback, recreation, with symptoms, cough assessment. */
public class InfoScreensTest extends AppTestBase {
    /**
     * Every test starts as the same AD user. A test may call signedIn again to switch users before
     * it opens a screen.
     */
    @Before
    public void signIn() {
        signedIn("asha.rao");
    }

    /** Prefs of a signed-in user (as the login callbacks leave them) with a live x-auth-token. */
    private void signedIn(String id) {
        JsonObject u = server.findUser(id);
        // LoginType is AD when the server record has an ad_id and PH otherwise. The ids and the
        // phone are stored encrypted through cipher, and commit writes them synchronously, so the
        // screen reads them as soon as it launches.
        prefs.edit().putString("X_AUTH_TOKEN", server.issueToken(u)).putString("LoginType", u.has("ad_id") ? "AD" : "PH")
                .putString("ADID", cipher.encrypt(id)).putString("UserID", cipher.encrypt(BackendServer.str(u, "record_id")))
                .putString("Mobile", cipher.encrypt(BackendServer.str(u, "phone"))).commit();
        // The geography code is stored encrypted, while edCountry stays plain.
        geoPrefs.edit().putString("GEO_CODE", cipher.encrypt("IND")).putString("edCountry", "IND").putString("selectGEO", "true").commit();
    }

    /** Texts of the views with this id, in screen order (rows of lists included). */
    private List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        // Walks the activity's view tree first and then each open dialog, so the list is in screen
        // order with dialog texts at the end.
        collect(driver.current().getWindow().getDecorView(), driver.idOf(id), out);
        for (android.app.Dialog d : driver.openDialogs()) collect(d.getWindow().getDecorView(), driver.idOf(id), out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // Any non-visible view ends the walk for its whole subtree, so texts inside hidden
        // containers are never collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only TextViews count. A view of another type with the same id is passed over, but its
        // children are still searched.
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The helpline names in list order, as shown (all rows, not only those laid out). */
    private List<String> helplines() {
        List<String> out = new ArrayList<>();
        // Reads the adapter's list instead of the rows, because a ListView lays out only the rows
        // that fit on screen. Each entry's number details are stored encrypted and are decrypted
        // here.
        for (com.wipro.bto.project.models.HelplineNumbers h : ((HelplineActivity) driver.current()).adapter.helplines)
            out.add(cipher.decrypt(h.get_number_details()));
        return out;
    }

    private Intent lastOutside() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next one started, or null when none is left.
        return shadowOf(driver.current()).getNextStartedActivity();
    }

    // ---- one test a job ----

    @Test
    public void helplineListsTheGeographysLinesFiltersElderlyCareAndSortsByTheShownName() {
        // Before any filter, the lines appear in the order the server returns them.
        open(HelplineActivity.class);
        assertEquals(List.of("State COVID Control Room", "Ambulance", "Senior Citizens Helpline (Elders Line)", "Campus Medical Desk",
                "Employee Wellbeing Team"), helplines());

        // Applying the filter removes the elderly-care line and sorts the rest by shown name in
        // descending order. The list is then reloaded, and the reload must keep that order.
        steps("click tv_more_filters", "click radio_btn_no", "item listview 1", "click radio_button_descending", "click btn_apply");
        assertEquals("the reload keeps the chosen order", List.of("State COVID Control Room", "Employee Wellbeing Team",
                "Campus Medical Desk", "Ambulance"), helplines());

        ((ViewGroup) ((ListView) driver.find("listview")).getChildAt(0)).findViewById(R.id.img_helpline).performClick();
        // Row 0 is now the first line after sorting, and its phone icon opens the dialler with a
        // tel: URI.
        Intent dial = lastOutside();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91 8022340676", dial.getData().toString());
        ((ViewGroup) ((ListView) driver.find("listview")).getChildAt(2)).findViewById(R.id.img_email).performClick();
        // The email icon starts a chooser, so the mailto intent is the one wrapped in
        // EXTRA_INTENT.
        Intent mail = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:medicaldesk@wipro.example", mail.getData().toString());
    }

    @Test
    public void helplineWithTheNetworkDownSaysSoAndNotThatTheSessionExpired() {
        steps("network off");
        open(HelplineActivity.class);

        // A network failure shows the failure toast and opens no dialog. It must not be handled as
        // an expired session.
        assertEquals(app.getString(R.string.failureResponse), ShadowToast.getTextOfLatestToast());
        assertNull(driver.topDialog());
    }

    @Test
    public void guidelinesShowTheServersPagePostTheReadResponseOnceAndAcceptLeadsToTheTerms() {
        open(GuidelinesActivity.class);

        // The page is loaded as data with a base URL, not by URL, so its HTML is read from the
        // last loadDataWithBaseURL call.
        String page = shadowOf((WebView) driver.find("guidelines_webview")).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Back to Work guidelines"));
        JsonArray responses = server.findUser("asha.rao").getAsJsonArray("screening_responses");
        // Opening the screen posts the read response exactly once.
        assertEquals(1, responses.size());
        assertEquals("P0101", BackendServer.str(responses.get(0).getAsJsonObject(), "response_id"));
        steps("click accept");
        assertEquals("TermsOfServiceAndPrivacyActivity", current());
    }

    @Test
    public void nearbyMarksPlacesOfTheCategoryAroundTheDeviceAndShowsAPlacesDetails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(NearbyLocationActivity.class);
        // The location fix comes first, then 0.5 s of app time lets the places request complete.
        steps("location 12.9716 77.5946", "wait 0.5");

        // The map view holds one text line per drawn item: the camera, the 5000 m circle around
        // the fix, then one marker per place.
        assertEquals(List.of("camera 12.9716,77.5946 zoom 11.0", "circle 5000 m around 12.9716,77.5946",
                "marker Bowring Hospital", "marker Victoria Hospital"), mapLines());
        steps("click btn_pharmacy", "wait 0.5");
        // subList(2, 4) skips the camera and circle lines and compares only the markers of the new
        // category.
        assertEquals(List.of("marker Night Care Pharmacy", "marker City Medicals"), mapLines().subList(2, 4));

        steps("click btn_hospital", "wait 0.5", "click tv_show_results");
        assertEquals(List.of("Bowring Hospital", "Victoria Hospital"), texts("tv_place_name"));
        // Picks the second result, whose address, distance in km to two decimals, phone number and
        // directions are checked below.
        steps("item list_nearby_places 1", "wait 0.5");
        assertEquals("Fort Road, Chamrajpet, Bengaluru, Karnataka 560002, India", ((TextView) driver.find("tv_place_address")).getText().toString());
        assertEquals("2.41 Km away", ((TextView) driver.find("tv_place_distance")).getText().toString());
        driver.find("img_call").performClick();
        assertEquals("tel:080 2670 1150", lastOutside().getData().toString());
        driver.find("img_direction").performClick();
        // The directions intent runs from the device's fix to the place, in driving mode.
        assertEquals("http://maps.google.com/maps?saddr=12.9716,77.5946&daddr=12.9634,77.574&mode=driving", lastOutside().getData().toString());
    }

    private List<String> mapLines() {
        List<String> out = new ArrayList<>();
        ViewGroup map = (ViewGroup) driver.find("map");
        // Assumes every child of the map view is a TextView. Any other child would throw a
        // ClassCastException here.
        for (int i = 0; i < map.getChildCount(); i++) out.add(((TextView) map.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void newsShowsTheLocalAndWorldPagesAndSelfDiagnoseOpensTheDeclaration() {
        open(NewsActivity.class);
        assertEquals("https://covid-info.example/Cov19mob_news/#/news", shadowOf((WebView) driver.find("webview")).getLastLoadedUrl());
        // Tab 1 switches the same WebView to the world-news URL.
        steps("item tablayout 1");
        assertEquals("https://covid-info.example/Cov19mob_news/#/w_news", shadowOf((WebView) driver.find("webview")).getLastLoadedUrl());
        steps("click btn_selfDiagnose");
        assertEquals("SelfDeclaration", current());
    }

    @Test
    public void liveChatLoadsTheChannelWithATokenSignedForTheUser() throws Exception {
        // Switches to a user who signs in by phone number, so LoginType becomes PH.
        signedIn("9876543210");
        open(LiveChatActivity.class);

        String page = shadowOf((WebView) driver.find("news")).getLastLoadDataWithBaseURL().data;
        // Extracts the user_info query value up to the next &. The (?s) flag lets . match
        // newlines. Without a match, replaceAll returns the whole page and the three-part check
        // fails.
        String token = page.replaceAll("(?s).*user_info=([^&]+)&.*", "$1");
        // The token must have three dot-separated parts: header, payload and signature.
        String[] parts = token.split("\\.");
        assertEquals(3, parts.length);
        // The payload part is base64url JSON, and its sub claim must be the user's record id, 504.
        JsonObject claims = com.google.gson.JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("504", claims.get("sub").getAsString());
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec("live-chat-stand-in-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // Recomputes HMAC-SHA256 over "header.payload" with the key that the server shares,
        // encodes it as unpadded base64url, and requires it to equal the token's signature.
        assertEquals(parts[2], Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void chatbotSendsNoEmptyQuestionAndListsTheAnswerToATypedOne() {
        open(ChatbotAct.class);
        // A message of spaces only counts as empty: a toast appears and no chat row is added.
        steps("type ed_chat_message    ", "click btn_send");
        assertEquals("Please enter value!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) driver.find("recycler_chat")).getChildCount());

        steps("type ed_chat_message How do I book a desk?", "click btn_send", "wait 0.5");
        // receiverTxt holds the user's question, senderTxt the bot's answer and questionsTxt a
        // suggested follow-up.
        assertEquals(List.of("How do I book a desk?"), texts("receiverTxt"));
        assertEquals(List.of("Open the dashboard and tap GO on the self roster card, then choose the date, campus, tower, floor and desk."),
                texts("senderTxt"));
        assertEquals(List.of("How do I cancel my desk?"), texts("questionsTxt"));
        // Tapping row 2, the suggestion, asks that question. Its answer becomes the second
        // senderTxt.
        steps("item recycler_chat 2", "wait 0.5");
        assertEquals("On the dashboard, tap Cancel on today's desk card and confirm with Yes.", texts("senderTxt").get(1));
    }

    @Test
    public void feedbackAsksForMissingFieldsThenSendsCategoryCommentsPhotoAndLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        steps("location 12.9716 77.5946");
        open(PublicReportingActivity.class);
        // A category alone is not enough. The comments and the photo are also required.
        steps("pick spinner_category Sanitation", "click btn_submit_report");
        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());

        File photo = new File("src/main/res/drawable/feedback.png").getAbsoluteFile();
        // Adds a photo by picking item 0 in the source dialog, then returns the file as the
        // activity result.
        steps("type ed_comments Soap dispensers on floor 3 are empty", "click btn_add_photo", "item android:select_dialog_listview 0",
                "result " + photo, "click btn_submit_report", "wait 0.5");
        assertEquals("Thank you. Your report #1 has been submitted.", ShadowToast.getTextOfLatestToast());
        assertNotEquals("PublicReportingActivity", current());
        JsonObject report = server.data.getAsJsonArray("publicReports").get(0).getAsJsonObject();
        // The category is sent as its code, "3" for the one picked.
        assertEquals("3", BackendServer.str(report, "category"));
        assertEquals("Soap dispensers on floor 3 are empty", BackendServer.str(report, "comments"));
        // The stored byte count equals the file's length, so the whole photo was uploaded.
        assertEquals(photo.length(), report.get("photo_bytes").getAsLong());
        assertEquals("12.9716,77.5946", BackendServer.str(report, "location"));
    }

    private static void assertNotEquals(String unexpected, String actual) {
        // Fails with the actual value as the message when it equals the unexpected one.
        assertFalse(actual, unexpected.equals(actual));
    }

    @Test
    public void recreationBooksAFacilitySlotTakesOnePlaceAndReturnsToTheDashboard() {
        open(MainActivity.class);
        driver.find("img_RecreationalActivityGO").setVisibility(View.VISIBLE); // shown once today's desk is booked (desk area)
        steps("click img_RecreationalActivityGO");
        assertEquals("RecreationalFacility", current());
        steps("pick spinner_facility Gym", "wait 0.5");
        // One info_text row per open slot, labelled with its time range.
        assertEquals("slots show their time", List.of("07:00 - 08:00", "08:00 - 09:00"), texts("info_text"));

        // Books the second slot. Its server count reaches 0, and the app returns to the dashboard.
        steps("item recycler_time_slots 1", "click btn_book_facility", "wait 0.5");
        assertEquals("Gym booked for 08:00 - 09:00", ShadowToast.getTextOfLatestToast());
        assertEquals("MainActivity", current());
        JsonObject slot = server.data.getAsJsonArray("facilities").get(0).getAsJsonObject().getAsJsonArray("slots").get(1).getAsJsonObject();
        assertEquals(0, slot.get("available").getAsInt());

        open(RecreationalFacility.class);
        steps("pick spinner_facility Gym", "wait 0.5");
        // A slot with no places left is not offered, so only the first slot remains.
        assertEquals("a full slot is not offered", List.of("07:00 - 08:00"), texts("info_text"));
    }

    @Test
    public void withSymptomsHoldsAUserUntilTheServerLiftsTheHoldThenProceeds() {
        driver.realWaitCapMs = 0; // the 5 s before the server is asked: app time only
        open(WithSymptomsActivity.class);
        // Six seconds of app time pass the 5 s delay, so the server has answered before proceed is
        // pressed.
        steps("wait 6", "click btn_proceed");
        assertEquals("held while the server holds the user", "WithSymptomsActivity", current());
        // The server's answer is kept encrypted in the Authorization pref, and while it reads
        // BANNED, proceed keeps the user on this screen.
        assertEquals("BANNED", cipher.decrypt(prefs.getString("Authorization", "")));

        signedIn("ravi.kumar"); // seeded with a lifted hold
        open(WithSymptomsActivity.class);
        steps("wait 6");
        assertEquals("Your recovery was confirmed by HR. You may return to the office.", ((TextView) driver.find("tv_message")).getText().toString());
        steps("click btn_proceed");
        assertEquals("MainActivity", current());
    }

    @Test
    public void coughAssessmentShowsTheStoredSurveySendsItsStatusAndProceeds() {
        JsonObject survey = new JsonObject();
        for (String[] kv : new String[][]{{"status", "SUCCESS"}, {"cough_pattern", "Dry"}, {"risk", "Low"}, {"severity", "Mild"},
                {"dry_cough_count", "4"}, {"wet_cough_count", "0"}, {"cough_severity_score", "2.5"}, {"assessmentId", "SW-2041"}})
            survey.addProperty(kv[0], kv[1]);
        // The survey is read from prefs as a JSON string. The two booking flags are stored
        // encrypted, like the app's own values.
        prefs.edit().putString("previous_servey_data_key", survey.toString()).putString("Desk Booking Flag", cipher.encrypt("1"))
                .putString("Transport Booking Flag", cipher.encrypt("1")).commit();
        open(AssessmentDetails.class);
        assertEquals("Dry", ((TextView) driver.find("coughPattern")).getText().toString());
        assertEquals("2.5", ((TextView) driver.find("coughSeverityScore")).getText().toString());

        // Proceeding posts the assessment to the server, marks the survey as done in prefs and
        // opens the dashboard.
        steps("click afterCoughServeyProceed", "wait 0.5");
        JsonObject saved = server.findUser("asha.rao").getAsJsonArray("cough_assessments").get(0).getAsJsonObject();
        assertEquals("SW-2041", BackendServer.str(saved, "assessment_id"));
        assertEquals("4", BackendServer.str(saved, "dry_cough_count"));
        assertTrue(prefs.getBoolean("is_servey_done_key", false));
        assertEquals("MainActivity", current());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aCoughAssessmentWithNoStoredSurveySaysSoAndCloses() {
        open(AssessmentDetails.class);
        assertEquals("Data not found!", ShadowToast.getTextOfLatestToast());
        // With no stored survey the activity shows a toast and finishes, so no activity is
        // current.
        assertNull(current());
    }

    @Test
    public void placesOutsideTheRadiusOrOfAnotherTypeAreLeftOutAndAKeylessSearchIsDenied() throws Exception {
        // Calls the fake server's places endpoint directly over HTTP, without going through the
        // app.
        String base = server.url() + "maps/api/place/nearbysearch/json?radius=5000&location=12.9716,77.5946&type=hospital";
        JsonObject hits = get(base + "&key=k");
        List<String> names = new ArrayList<>();
        for (JsonElement e : hits.getAsJsonArray("results")) names.add(e.getAsJsonObject().get("name").getAsString());
        assertEquals("Sarjapur (12 km) and the pharmacies are left out", List.of("Bowring Hospital", "Victoria Hospital"), names);
        // Without a key parameter the endpoint answers REQUEST_DENIED.
        assertEquals("REQUEST_DENIED", get(base).get("status").getAsString());
    }

    private static JsonObject get(String url) throws Exception {
        // try-with-resources closes the stream, and readAllBytes reads the whole body before it is
        // parsed.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void aSecondFacilityBookingTheSameDayIsRefusedAndLeavesTheSlot() {
        open(RecreationalFacility.class);
        // The first booking of the day succeeds: the first Gym slot.
        steps("pick spinner_facility Gym", "wait 0.5", "item recycler_time_slots 0", "click btn_book_facility", "wait 0.5");
        open(RecreationalFacility.class);
        steps("pick spinner_facility Swimming Pool", "wait 0.5", "item recycler_time_slots 0", "click btn_book_facility", "wait 0.5");

        // A second facility on the same day is refused, and the toast names the facility already
        // booked.
        assertEquals("You have already booked Gym today", ShadowToast.getTextOfLatestToast());
        JsonObject pool = server.data.getAsJsonArray("facilities").get(1).getAsJsonObject().getAsJsonArray("slots").get(0).getAsJsonObject();
        // The pool slot keeps its 4 places and only one booking record exists, so the refused
        // request changed nothing on the server.
        assertEquals(4, pool.get("available").getAsInt());
        assertEquals(1, server.data.getAsJsonArray("facilityBookings").size());
    }

    @Test
    public void clearingTheHelplineFilterBeforeAnyListArrivedReloadsWithElderlyCareInAscendingOrder() {
        HelplineActivity h = driver.launch(HelplineActivity.class, new Intent(app, HelplineActivity.class));
        // Clearing the filter before the first response, with nothing loaded yet to sort, must
        // still reload the default list: elderly care included, in ascending order.
        h.onClear(); // before the first answer: nothing to sort yet
        driver.settle();
        assertEquals(List.of("Ambulance", "Campus Medical Desk", "Employee Wellbeing Team", "Senior Citizens Helpline (Elders Line)",
                "State COVID Control Room"), helplines());
    }
}
