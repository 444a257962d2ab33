/*
 * Handles each reply of the repeating logout-status poll. A successful reply whose first entry
 * decrypts to "0", or any 401, cancels entryStatusTimer and opens the session-expired dialog. Any
 * other status, other error codes and network failures leave the timer running.
 */
package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.models.LogoutResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the PHP logout-status poll that MainActivity's timer runs every 3 minutes. "1" (still
 * signed in) changes nothing; "0" or a refused token stops the poll and shows the session-expired dialog.
 */
public class InOutStatusCallback implements Callback<List<LogoutResponse>> {

    public final MainActivity activity;

    public InOutStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<LogoutResponse>> call, Response<List<LogoutResponse>> response) {
        if (response.isSuccessful()) {
            List<LogoutResponse> statusList = response.body();
            // Only the first entry is read, like the other list answers of this screen.
            if (statusList != null && statusList.size() != 0 && statusList.get(0).get_in_out_status() != null) {
                String status = activity.cipher.decrypt(statusList.get(0).get_in_out_status());
                // Logs the decrypted status on every successful poll.
                Log.d("InOutStatus", status);
                // "0": the user is no longer signed in; the poll stops and the user is asked to log in again.
                if (status.equals("0")) {
                    // The timer is cancelled before the dialog opens, so no further polls run
                    // while the user is asked to log in again.
                    activity.entryStatusTimer.cancel();
                    activity.showSessionExpiredDialog(activity);
                }
            }
        } else if (response.code() == 401) {
            // A 401 is handled exactly like a "0" status.
            activity.entryStatusTimer.cancel();
            activity.showSessionExpiredDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<List<LogoutResponse>> call, Throwable t) {
    }
}
