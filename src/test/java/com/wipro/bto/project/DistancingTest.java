/*
 * Checks the proximity feature from start to end through the shared harness (driver, server,
 * prefs, app). Each test signs in, feeds Bluetooth sightings through driver steps, and then reads
 * what the fake server stored, the notification with id 3, dialogs and preferences. The app
 * measures a contact's duration by the wall clock. So between two sightings a test moves the
 * contact's first-seen time back instead of waiting. The same flow also covers violations queued
 * while offline and sent later, the session alarm, the root warning and the scan retry while
 * Bluetooth is off.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.callbacks.uuid.BleConstants;
import app.distancing.ble.ContactEntry;
import com.wipro.bto.project.BLE.AdvertiseAndScanService;

/** Social distancing over Bluetooth, offline resend, the session alarm and the root check. */
public class DistancingTest extends AppTestBase {
    /**
     * Used as the advertised name of the nearby phone in "near" steps. The server's record shows
     * the plain id, so the app decodes this name before it sends it.
     */
    static final String RAVI = "INDwf{n3pzrfw"; // "IND" + "ravi.kumar", each character shifted by 5

    /**
     * Signs in through the real login screen with the AD-id option. The final step waits until
     * MainActivity is current, with 20 as the step's limit, so callers can use the dashboard's
     * service at once.
     */
    private void adLogin(String adId) {
        driver.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        steps("click cb_ADID", "click btn_loginWithADID", "type ed_adid " + adId, "click btn_signin", "until MainActivity 20");
    }

    /** The contact with this phone started this long ago (the app times contacts by the real clock). */
    private void nearFor(String name, int seconds) {
        // Reads the contact map of the running MainActivity's advertising service. A "near" step
        // for this name must run first, or get returns null and the next line throws.
        ContactEntry e = ((MainActivity) driver.current()).advertisingService.contactsmap.get(name);
        // Example: seconds 121 stores "now minus 121000" ms, so the next sighting measures 121 s.
        // Writing 1000L makes the product a long, so large values do not overflow int.
        e.firstSeenMillis = String.valueOf(System.currentTimeMillis() - seconds * 1000L);
    }

    private JsonArray violations() {
        // Returns an empty array when the server has never stored a violation, so size checks read
        // 0 instead of throwing.
        return server.data.has("violations") ? server.data.getAsJsonArray("violations") : new JsonArray();
    }

    private String lastAlert() {
        // Reads the title of notification id 3, the one the alert assertions expect. It throws
        // when nothing was posted, which is why the far-away test checks getNotification(3) for
        // null directly.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3)
                .extras.getString(android.app.Notification.EXTRA_TITLE);
    }

    @Test
    public void afterSignInThePhoneAdvertisesItsEncodedAdidAndScansForTheService() {
        adLogin("asha.rao");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter name is the encoded form of the signed-in id with the country prefix.
        assertEquals("INDfxmf3wft", adapter.getName());
        // The advertisement carries both the device name, so that peers can read the encoded id,
        // and the service UUID. The scanner filters on that same UUID, so it only picks up phones
        // that run the app.
        AdvertiseData ad = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        assertTrue(ad.getIncludeDeviceName());
        assertTrue(ad.getServiceUuids().contains(BleConstants.SERVICE_UUID));
        assertEquals(BleConstants.SERVICE_UUID,
                shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().get(0).scanFilters().get(0).getServiceUuid());
    }

    @Test
    public void aPhoneNearForTwoMinutesRaisesInfoThenWarningStoredOnTheServer() {
        // The permissions and the last known fix must be in place before sign-in, because the
        // violation record carries this latitude and longitude (checked below).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        adLogin("asha.rao");
        // The first sighting at -60 only registers the contact. Backdating it to 121 s and
        // sighting it again crosses the first threshold, which gives an INFORMATION alert, the
        // proceed dialog and one INFO record.
        steps("near " + RAVI + " -60");
        nearFor(RAVI, 121);
        steps("near " + RAVI + " -60");
        assertEquals("INFORMATION", lastAlert());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.btn_proceed));
        assertEquals(1, violations().size());
        JsonObject v = violations().get(0).getAsJsonObject();
        assertEquals("asha.rao", v.get("own_adid").getAsString());
        assertEquals("ravi.kumar", v.get("nearby_adid").getAsString());
        assertEquals("INFO", v.get("event_status").getAsString());
        // The duration is sent as whole seconds as a string: 121 here.
        assertEquals("121", v.get("duration").getAsString());
        // The event id begins with the first part of the signed-in user's id.
        assertTrue(v.get("event_id").getAsString().startsWith("asha"));
        assertEquals("12.9716", v.get("lat").getAsString());
        assertEquals("77.5946", v.get("long").getAsString());

        // At 241 s the level rises to WARNING. The server appends a second record, so it is read
        // at index 1.
        nearFor(RAVI, 241);
        steps("near " + RAVI + " -60");
        assertEquals("WARNING", lastAlert());
        assertEquals("WARNING", violations().get(1).getAsJsonObject().get("event_status").getAsString());
    }

    @Test
    public void aPhoneFarAwayRaisesNothing() {
        adLogin("asha.rao");
        steps("near " + RAVI + " -60");
        nearFor(RAVI, 121);
        // The same 121 s but at -90 counts as far, so nothing is stored and no alert is posted.
        steps("near " + RAVI + " -90");
        assertEquals(0, violations().size());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3));
    }

    @Test
    public void aViolationMadeOfflineIsKeptAndResentWhenTheNetworkReturns() {
        adLogin("asha.rao");
        // With the network off, the server receives nothing and the violation is serialised into
        // prefs under offlineDataKey.
        steps("network off", "near " + RAVI + " -60");
        nearFor(RAVI, 125);
        steps("near " + RAVI + " -60");
        assertEquals(0, violations().size());
        String kept = prefs.getString(MyApplication.instance.offlineDataKey, "");
        // The kept string is the failure message, so a failing run shows what was stored.
        assertTrue(kept, kept.contains("_nearby_adid"));

        // Turning the network on makes the app resend the kept data. After a success the key is
        // cleared to an empty string.
        steps("network on");
        assertEquals(1, violations().size());
        assertEquals("ravi.kumar", violations().get(0).getAsJsonObject().get("nearby_adid").getAsString());
        assertEquals("", prefs.getString(MyApplication.instance.offlineDataKey, ""));
    }

    @Test
    public void aViolationTheServerRefusesIsKeptAndStaysKeptWhenTheResendIsRefused() {
        adLogin("asha.rao");
        // Invalidates the session token so that the server refuses the post. A refused violation
        // is then kept in prefs, as if it had been offline.
        server.invalidate(prefs.getString("X_AUTH_TOKEN", ""));
        steps("near " + RAVI + " -60");
        nearFor(RAVI, 125);
        steps("near " + RAVI + " -60");
        assertTrue(prefs.getString(MyApplication.instance.offlineDataKey, "").contains("_nearby_adid"));

        // Toggling the network triggers a resend. It is refused again, so the server list stays
        // empty and the data stays in prefs.
        steps("network off", "network on");
        assertEquals(0, violations().size());
        assertTrue(prefs.getString(MyApplication.instance.offlineDataKey, "").contains("_nearby_adid"));
    }

    @Test
    public void theSessionAlarmEndsTheSessionOnlyWhenTheServerSaysTheUserIsOut() throws Exception {
        // Gives this user a 10 s token, so the session expires within a short real-time wait.
        server.findUser("rahul.verma").addProperty("token_ttl_seconds", 10);
        adLogin("rahul.verma");
        long signedIn = System.currentTimeMillis();
        // With a cap of 0, "wait" advances only app time and never sleeps for real.
        driver.realWaitCapMs = 0;
        // The first 1801 s of app time fire the alarm while the token, which expires by the real
        // clock, is still live, so no dialog appears.
        steps("wait 1801");
        assertNull("still signed in: nothing shows", driver.topDialog());
        // Sleeps for real until 10.5 s after sign-in, just past the 10 s lifetime. Example: if
        // sign-in took 3 s, it sleeps 7.5 s. Math.max keeps the value from going negative when
        // that time has already passed.
        Thread.sleep(Math.max(0, signedIn + 10500 - System.currentTimeMillis()));
        steps("wait 1801");
        Dialog d = driver.topDialog();
        assertNotNull("the session ran out: the session-expired dialog", d);
        assertEquals(app.getString(R.string.session_Expired), shadowOf(d).getTitle().toString());
    }

    @Test
    public void aRootedPhoneShowsTheWarningAndOkClosesTheApp() {
        // The "test-keys" build tag is what the root check reacts to.
        ShadowBuild.setTags("test-keys");
        driver.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        driver.settle();
        Dialog d = driver.topDialog();
        assertEquals("Warning !", shadowOf(d).getTitle().toString());
        steps("button positive");
        // The OK button finishes the activity, so the driver's stack is left empty.
        assertTrue(driver.stack.isEmpty());
    }

    @Test
    public void withBluetoothOffTheServiceRetriesTheScanUntilItIsOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is off when the service is created, so its first scan attempt cannot start. It
        // is switched on afterwards, and 2 s of main-looper time let the retry start exactly one
        // scan.
        shadowOf(adapter).setEnabled(false);
        Robolectric.buildService(AdvertiseAndScanService.class).create();
        shadowOf(adapter).setEnabled(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().size());
    }
}
