/*
 * Drives the phone sign-in screens through scripted UI steps against the in-process backend
 * server. Each test then checks both the screen that ends up in front and what the server stored.
 * Every test starts on the login screen; phoneLogin, enterMpin and steps move the app forward, and
 * current() names the foreground activity. The first group follows whole journeys: MPIN creation,
 * MPIN entry, forgot MPIN, registration, and guidelines then terms. The second group checks the
 * rules those journeys rest on, such as a wrong or empty MPIN answer, an unauthorised or unknown
 * number, and registration validation.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Phone sign-in: login and MPIN creation, MPIN check, forgot MPIN, registration, guidelines and terms. */
public class PhoneSignInTest extends AppTestBase {
    /**
     * Runs before every test, so each one starts on the login screen whatever screen the previous
     * test ended on.
     */
    @Before
    public void startAtLogin() {
        open(LoginActivity.class);
    }

    /**
     * Reads one field of the server's user record for a phone number, so a test can check what the
     * app actually sent and not only what the screen shows.
     */
    private String serverUser(String phone, String key) {
        return BackendServer.str(server.findUser(phone), key);
    }

    // ---- one test a job ----

    @Test
    public void firstPhoneLoginCreatesTheMpinAndOpensTheDashboard() {
        // For this number the login leads to MPIN creation rather than MPIN entry, as the next
        // assertion checks.
        phoneLogin("9000000001");
        assertEquals("CreateMpinActivity", current());
        steps("type et_mpin 1357", "type et_confirm_mpin 1357", "click btn_create_mpin");

        assertEquals("MainActivity", current());
        assertEquals("1357", serverUser("9000000001", "mpin"));
        // The Logged flag defaults to false in this read, so a key that was never written fails
        // the test.
        assertTrue(driver.app.getSharedPreferences("back_to_work_pref", Context.MODE_PRIVATE).getBoolean("Logged", false));
    }

    @Test
    public void phoneLoginWithTheRightMpinOpensTheDashboard() {
        // This number lands on MPIN entry, so its user already has an MPIN on the server; 1234 is
        // the one accepted just below.
        phoneLogin("9876543210");
        assertEquals("VerifyMpinActivity", current());
        enterMpin("1234");
        assertEquals("MainActivity", current());
    }

    @Test
    public void forgotMpinSetsANewMpin() {
        phoneLogin("9876543210");
        // Going back from the MPIN entry screen exposes the forgot-MPIN link, which reopens MPIN
        // creation for an existing user.
        steps("back", "click tv_forgot_mpin");
        assertEquals("CreateMpinActivity", current());
        steps("type et_mpin 5678", "type et_confirm_mpin 5678", "click btn_create_mpin");

        assertEquals("MainActivity", current());
        // The server record now holds 5678, so the new MPIN replaced the old one on the server and
        // not only on the device.
        assertEquals("5678", serverUser("9876543210", "mpin"));
    }

    @Test
    public void aValidRegistrationOpensVerificationWithThePhone() {
        // Fills every field, picks a birth year at position 100 of the year list and ticks both
        // consents; the phone is the one the first test signs in with, and submission is refused.
        steps("click tv_click_register",
                "type firstName_editText Divya", "type email_editText divya.nair@partner.example",
                "type phone_editText 9000000001", "type ed_ZIP 560001", "type streetHouse_editText 12 MG Road",
                "click dob_txt", "click android:date_picker_header_year", "item android:date_picker_year_picker 100",
                "button positive", "click terms_checkBox", "click own_consent", "click submit_button");
        assertEquals("Mobile number is already registered", ShadowToast.getTextOfLatestToast());

        // The refused form keeps its values, so only the phone is retyped before submitting again.
        steps("type phone_editText 9123456780", "click submit_button");
        assertEquals("VerificationActivity", current());
        // The verification screen receives the phone in the Mobile extra, and the name check below
        // shows the server stored the new user.
        assertEquals("9123456780", driver.current().getIntent().getStringExtra("Mobile"));
        assertEquals("Divya", serverUser("9123456780", "name"));
    }

    @Test
    public void guidelinesThenTermsThenDashboard() {
        phoneLogin("9000000002");
        // For this number, MPIN creation leads to the guidelines screen instead of straight to the
        // dashboard.
        steps("type et_mpin 2468", "type et_confirm_mpin 2468", "click btn_create_mpin");
        assertEquals("GuidelinesActivity", current());
        steps("click accept", "click tv_PrivacyPolicy");

        TermsOfServiceAndPrivacyActivity terms = (TermsOfServiceAndPrivacyActivity) driver.current();
        // The terms WebView is filled with HTML data and a base URL, and the shadow exposes the
        // last such load so its content can be searched for the privacy heading.
        assertTrue(shadowOf(terms.tandcWebView).getLastLoadDataWithBaseURL().data.contains("<h3>Privacy policy</h3>"));
        steps("click accept", "click iagree_button");

        assertEquals("MainActivity", current());
        // Agreeing to the terms reaches the dashboard, and the server sets self_assessment to 1
        // for this user.
        assertEquals("1", serverUser("9000000002", "self_assessment"));
    }

    // ---- the rules they rest on ----

    @Test
    public void aWrongMpinClearsTheDigitsAndSaysSo() {
        phoneLogin("9876543210");
        enterMpin("9999");

        VerifyMpinActivity verify = (VerifyMpinActivity) driver.current();
        assertEquals("Invalid MPIN", ShadowToast.getTextOfLatestToast());
        // All four digit fields must be empty after the failure, so the whole MPIN has to be typed
        // again.
        for (EditText digit : new EditText[]{verify.pinDigit1, verify.pinDigit2, verify.pinDigit3, verify.pinDigit4})
            assertEquals("", digit.getText().toString());
    }

    @Test
    public void aNotAuthorisedUserIsDeniedAndSentBackToLogin() {
        phoneLogin("9000000003");
        // MPIN creation for this number is answered with the not-authorised dialog, and confirming
        // the dialog returns to login.
        steps("type et_mpin 1111", "type et_confirm_mpin 1111", "click btn_create_mpin");

        assertEquals("You are not authorised to use Back to Work yet. Please contact your HR partner.", dialogMessage());
        steps("button positive");
        assertEquals("LoginActivity", current());
    }

    @Test
    public void anUnknownNumberIsToldItIsNotRegistered() {
        phoneLogin("9111111111");
        assertEquals("LoginActivity", current());
        assertEquals(driver.app.getString(R.string.notregistered), dialogMessage());
    }

    @Test
    public void anEmptyAnswerToTheMpinCheckShowsTheErrorAndClearsTheDigits() {
        // Replaces the MPIN check endpoint with a 200 answer whose body is an empty JSON object,
        // so the status is a success but there is no data.
        server.on("POST", "user/login/confirm_login", r -> r.send(200, new JsonObject()));
        phoneLogin("9876543210");
        enterMpin("1234");

        assertEquals("VerifyMpinActivity", current());
        // The app treats that empty answer as a failure: it stays on MPIN entry, shows
        // failureResponse and clears the digits.
        assertEquals(driver.app.getString(R.string.failureResponse), dialogMessage());
        assertEquals("", ((VerifyMpinActivity) driver.current()).pinDigit1.getText().toString());
    }

    @Test
    public void registrationValidation() {
        steps("click tv_click_register", "click submit_button");
        assertEquals(driver.app.getString(R.string.PleaseProvideAllDetails), ShadowToast.getTextOfLatestToast());

        // The other required fields are filled, but this email is rejected, so the email message
        // is the next one shown.
        steps("type firstName_editText Divya", "type email_editText divya.nair@partner",
                "type phone_editText 9123456780", "type ed_ZIP 560001", "click submit_button");
        assertEquals(driver.app.getString(R.string.PleaseProvideValidEmail), ShadowToast.getTextOfLatestToast());

        steps("type email_editText divya.nair@partner.example", "click submit_button");
        // No date of birth was picked, so the age rule fails next and the app stays on
        // registration.
        assertEquals("no date of birth picked", driver.app.getString(R.string.AgeShouldBeMin12Yrs), ShadowToast.getTextOfLatestToast());
        assertEquals("RegisterActivity", current());
    }
}
