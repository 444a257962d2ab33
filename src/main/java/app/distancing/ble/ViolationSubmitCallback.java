/*
 * Handles the server's reply to a violation submission. A rejected status shows the server's
 * message, an HTTP error or network failure queues the record for offline sending, and a network
 * failure also requests a new auth token.
 */
package app.distancing.ble;

import app.network.ApiClientFactory;
import app.offlinesync.OfflineDataSender;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.SocialDistancingMessage;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViolationSubmitCallback implements Callback<SocialDistancingMessage> {
    public final DistancingMonitor monitor;
    /**
     * Plain values captured at submit time so that queueOffline can rebuild the payload.
     */
    public final String eventId_update, nearBy_ADID_update, type_update, duration_update;

    @Override
    public void onResponse(Call<SocialDistancingMessage> call, Response<SocialDistancingMessage> response) {
        // On success a toast appears only when the decrypted status flag is something other than
        // "1". Flag "1" shows nothing.
        if (response.isSuccessful()) {
            SocialDistancingMessage msg = response.body();
            if(msg != null && msg.getStatus_msg() != null &&
                    msg.getStatus_flag() != null &&
                    !monitor._cip.decrypt(msg.getStatus_flag()).equalsIgnoreCase("1")) {
                    Toast.makeText(monitor.context, monitor._cip.decrypt(msg.getStatus_msg()), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(monitor.context, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            queueOffline();
        }
    }

    @Override
    public void onFailure(Call<SocialDistancingMessage> call, Throwable t) {
        // A transport failure is assumed to involve the token as well, so a refresh is requested
        // while the record is queued.
        Toast.makeText(monitor.context, R.string.check_internet_connection,Toast.LENGTH_SHORT).show();
        //FETCH NEW TOKEN
        ApiClientFactory.create(WSICClient.class, "https://gateway.example/Covid-19-PROD/")
                .getNewXAuthToken(monitor.token, monitor.geo_code).enqueue(new TokenRefreshCallback(monitor));
        queueOffline();
    }

    /**
     * Rebuilds the same payload as submitViolation under underscore-prefixed keys and encrypts
     * each field except own ADID, which is stored encrypted already. Location is read now from the
     * monitor, not captured when the call was made. The JSON is then handed to OfflineDataSender.
     */
    private void queueOffline() {
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("_event_id", monitor._cip.encrypt(eventId_update.trim()));
        jsonParams.put("_own_adid", monitor.my_adid);
        jsonParams.put("_nearby_adid", monitor._cip.encrypt(nearBy_ADID_update));
        jsonParams.put("_event_status", monitor._cip.encrypt(type_update));
        jsonParams.put("_lat", monitor._cip.encrypt(String.valueOf(monitor.latitude).trim()));
        jsonParams.put("_long", monitor._cip.encrypt(String.valueOf(monitor.longitude).trim()));
        jsonParams.put("_duration", monitor._cip.encrypt(duration_update.trim()));
        OfflineDataSender.store(MyApplication.instance, new Gson().toJson(jsonParams));
    }

    public ViolationSubmitCallback(DistancingMonitor distancingMonitor, String eventId, String nearby_adid,
                                   String type, String duration) {
        this.monitor = distancingMonitor;
        this.eventId_update = eventId;
        this.nearBy_ADID_update = nearby_adid;
        this.type_update = type;
        this.duration_update = duration;
    }


}
