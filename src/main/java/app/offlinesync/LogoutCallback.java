/*
 * Reacts to the logout-status answer for the screen held in BaseActivity.instance. A 401, or a
 * first entry whose decrypted in-out status is "0", shows the session-expired dialog on that
 * screen. Any other answer and any network failure are ignored.
 */
package app.offlinesync;

import app.callbacks.BaseActivity;

import com.wipro.bto.project.broadcastreceiver.SessionReceiver;
import com.wipro.bto.project.models.LogoutResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the session alarm's logout-status check: when the server says the user is out ("0") or refuses
 * the token, the screen in front shows the session-expired dialog.
 */
public class LogoutCallback implements Callback<List<LogoutResponse>> {

    public final SessionReceiver receiver;

    public LogoutCallback(SessionReceiver sessionReceiver) {
        this.receiver = sessionReceiver;
    }

    @Override
    public void onResponse(Call<List<LogoutResponse>> call, Response<List<LogoutResponse>> response) {
        List<LogoutResponse> status = response.body();
        // When BaseActivity.instance is null the answer is dropped, even if the session has ended.
        BaseActivity activity = BaseActivity.instance;
        if (activity != null && (response.code() == 401 || (status != null && !status.isEmpty()
                && "0".equals(receiver.sessionManager.decrypt(status.get(0).get_in_out_status()))))) {
            activity.showSessionExpiredDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<List<LogoutResponse>> call, Throwable t) {
    }
}
