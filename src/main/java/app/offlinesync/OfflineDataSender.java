/*
 * Receiver that replays stored distancing reports when connectivity returns. onReceive takes the
 * whole stored string, removes it from prefs before sending, and posts each piece on its own. Any
 * piece that fails or gets a non-2xx answer is appended back through store, so only unsent reports
 * remain for the next broadcast. The activity field must be set by whoever registers the receiver,
 * or nothing is sent.
 */
package app.offlinesync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.callbacks.BaseActivity;
import app.network.ApiClientFactory;

import com.google.gson.Gson;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.SocialDistancingInput;
import com.wipro.bto.project.models.SocialDistancingMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * When the network comes back, resends the distancing violations that were stored while offline
 * (joined by "_7777_" under MyApplication.offlineDataKey) with the current token, then clears them.
 */
public class OfflineDataSender extends BroadcastReceiver {
    public BaseActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        MyApplication app = MyApplication.instance;
        String offlineData = app.backToWorkPrefs.getString(app.offlineDataKey, "");
        // With no connected network, nothing stored, or no activity, the stored data stays in
        // place for a later broadcast.
        if (network == null || !network.isConnected() || offlineData.isEmpty() || activity == null) {
            return;
        }
        // Clearing first means reports re-stored by failing callbacks are not wiped afterwards;
        // commit writes synchronously, so the removal is done before any callback runs.
        app.backToWorkPrefs.edit().remove(app.offlineDataKey).commit();
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/");
        // Example: a stored "A_7777_B" yields the two JSON pieces A and B; the value is non-empty
        // here, so at least one piece is sent.
        for (String json : offlineData.split("_7777_")) {
            SocialDistancingInput input = new Gson().fromJson(json, SocialDistancingInput.class);
            client.getSocialDistancingMessage(app.backToWorkPrefs.getString("X_AUTH_TOKEN", ""), input,
                    app.firebaseTokenPrefs.getString("GEO_CODE", "")).enqueue(new Callback<SocialDistancingMessage>() {
                @Override
                public void onResponse(Call<SocialDistancingMessage> call, Response<SocialDistancingMessage> response) {
                    if (!response.isSuccessful()) {
                        store(app, json);
                    }
                }

                @Override
                public void onFailure(Call<SocialDistancingMessage> call, Throwable t) {
                    store(app, json);
                }
            });
        }
    }

    /** Appends one violation's JSON to the stored ones, in the format onReceive reads back. */
    public static void store(MyApplication app, String json) {
        String stored = app.backToWorkPrefs.getString(app.offlineDataKey, "");
        // The first entry is written alone and later ones after the separator, so the split in
        // onReceive returns them without an empty piece.
        app.backToWorkPrefs.edit().putString(app.offlineDataKey, stored.isEmpty() ? json : stored + "_7777_" + json).commit();
    }
}
