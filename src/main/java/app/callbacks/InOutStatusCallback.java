package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.models.LogoutResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the PHP logout-status poll that MainActivity's timer runs every 3 minutes. The status
 * is only logged; the poll changes nothing on the screen.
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
                Log.d("InOutStatus", activity.cipher.decrypt(statusList.get(0).get_in_out_status()));
            }
        }
    }

    @Override
    public void onFailure(Call<List<LogoutResponse>> call, Throwable t) {
    }
}
