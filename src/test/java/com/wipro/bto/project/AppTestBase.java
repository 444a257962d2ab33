/*
 * Gives every test a new backend server, whose address goes into the backend.url system property
 * before any screen opens, plus an AppDriver that runs text steps such as "click id" or "type id
 * text" on the current screen. Tests also get the app's two preference files and an initialised
 * cipher, so they can seed or read values the way the app stores them. startServer runs before
 * each test and stopServer after it, so server data changed by one test never reaches the next.
 * Every step goes through step, which fails the test as soon as a driver reply contains ERROR.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.AesEcbCipher;
import launcher.AppDriver;
import server.BackendServer;

/** What the app's tests share: the server stand-in at backend.url, the driver, the app's prefs and cipher, and the step helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected AppDriver driver;
    protected final Context app = RuntimeEnvironment.getApplication();
    /**
     * These are the file names the app itself opens, so values written here are the ones the app
     * reads, and what the app writes can be asserted here.
     */
    protected final SharedPreferences prefs = app.getSharedPreferences("back_to_work_pref", Context.MODE_PRIVATE);
    protected final SharedPreferences geoPrefs = app.getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
    /**
     * Only usable after init in startServer; tests encrypt pref values with it that the app later
     * decrypts.
     */
    protected final AesEcbCipher cipher = new AesEcbCipher();

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        // Set before the driver launches anything, so every request the app makes during the test
        // goes to this test's server.
        System.setProperty("backend.url", server.url());
        driver = new AppDriver(System.out);
        cipher.init();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void open(Class<? extends Activity> cls) {
        driver.launch(cls, new Intent(app, cls));
        driver.settle();
    }

    protected String step(String line) {
        String r = driver.step(line);
        // The reply doubles as the failure message, so a failed step shows what the driver
        // reported.
        assertFalse(r, r.contains("ERROR"));
        return r;
    }

    protected void steps(String... lines) {
        for (String l : lines) step(l);
    }

    /** From the login screen: the phone user's login, up to the MPIN screen. */
    protected void phoneLogin(String phone) {
        steps("click cb_NonCore", "type phone_editText " + phone, "click btn_login");
    }

    protected void enterMpin(String mpin) {
        // Needs at least four characters; character i goes into field pinDigit(i+1), for example
        // "4321" fills pinDigit1 with 4 and pinDigit4 with 1, and only then is verify clicked.
        for (int i = 0; i < 4; i++) steps("type pinDigit" + (i + 1) + " " + mpin.charAt(i));
        steps("click btn_verify_mpin");
    }

    /** Lets app time pass (real time: server answers) until the condition holds, at most 20 s. */
    protected void until(java.util.function.BooleanSupplier done) {
        // 100 rounds of 0.2 s cap the wait; on timeout it returns without failing, so callers must
        // assert the condition themselves afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) driver.waitFor(0.2);
    }

    protected String current() {
        // Null when no activity is current; otherwise the bare class name, which tests compare
        // with strings like "DeskBooking".
        return driver.current() == null ? null : driver.current().getClass().getSimpleName();
    }

    protected String dialogMessage() {
        assertNotNull("a dialog is open", driver.topDialog());
        return String.valueOf(shadowOf((AlertDialog) driver.topDialog()).getMessage());
    }

    protected String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }
}
