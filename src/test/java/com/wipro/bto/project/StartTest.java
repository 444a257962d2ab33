/*
 * Launches the app from the splash screen, waits until the login screen is in front and lets
 * pending work settle. It then checks that the tenant secret key from the server is saved in both
 * preference files, that a push token was saved, and that no update dialog is showing.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;

/** The start: splash → login screen with the server's answers. */
public class StartTest extends AppTestBase {
    @Test
    public void splashOpensLoginWhichStoresTheTenantKey() {
        driver.launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class));
        // until waits for LoginActivity with a limit of 20, and settle lets pending answers finish
        // before the preferences are read.
        driver.until("LoginActivity", 20);
        driver.settle();

        SharedPreferences tokenPrefs = app.getSharedPreferences("FIREBASE_TOKEN", Context.MODE_PRIVATE);
        assertEquals("IND-9f2c41d7e8b3", tokenPrefs.getString("secretKey", null));
        assertEquals("IND-9f2c41d7e8b3", app.getSharedPreferences("back_to_work_pref", Context.MODE_PRIVATE).getString("secretKey", null));
        assertFalse(tokenPrefs.getString("FirebaseToken", "").isEmpty());
        assertNull("no update dialog while the versions are equal", driver.topDialog());
    }
}
