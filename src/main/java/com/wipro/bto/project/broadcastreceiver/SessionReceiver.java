/*
 * On each broadcast, reads the stored user id, auth token and geo code from the app-wide
 * preferences and sends a logout request for that user. The request is queued and its result goes
 * to a LogoutCallback, so onReceive returns before any response arrives.
 */
package com.wipro.bto.project.broadcastreceiver;

import app.network.ApiClientFactory;
import app.crypto.AesEcbCipher;
import app.offlinesync.LogoutCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.LogoutInput;

public class SessionReceiver extends BroadcastReceiver {

    public String adId;
    public String authToken;
    public String geoCode;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AesEcbCipher sessionManager = new AesEcbCipher();

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("onReceive SessionReceiver");
        // init runs on every broadcast, before the preferences are read or the request is built.
        sessionManager.init();
        prefs = MyApplication.instance.backToWorkPrefs;
        adId = prefs.getString("ADID", "");
        authToken = prefs.getString("X_AUTH_TOKEN", "");
        geoCode = prefs.getString("GEO_CODE", "");
        WSICClient client = ApiClientFactory.createService(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        LogoutInput logoutInput = new LogoutInput();
        logoutInput.set_in_emp_ad(adId);
        // The callback is given this receiver, so it can reach the public fields set above. A
        // missing preference key falls back to an empty string, which is sent as it is.
        client.getLogoutStatus(authToken, logoutInput, geoCode).enqueue(new LogoutCallback(this));

    }
}
