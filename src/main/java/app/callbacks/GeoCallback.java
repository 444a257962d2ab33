/*
 * Handles the server's answer to a location check during PIN setup. A decrypted status code of "1"
 * keeps the progress bar visible and, after a 5000 ms delay on the main thread, calls
 * CreateMpinActivity.fetchAllDetails; any other code shows the decrypted status message.
 * Unsuccessful responses, or bodies missing either field, only hide the progress bar, and network
 * failures also show a failure toast.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.CreateMpinActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.GeoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoCallback implements Callback<GeoResponse> {

    private final CreateMpinActivity activity;

    public GeoCallback(CreateMpinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GeoResponse> call, Response<GeoResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            GeoResponse apiResponse = response.body();
            if (apiResponse != null && apiResponse.get_status_code() != null &&
                    apiResponse.get_status_msg() != null) {
                // The comparison ignores case and runs on the decrypted code, so the encrypted
                // value is never compared directly.
                if(activity.cipher.decrypt(apiResponse.get_status_code()).equalsIgnoreCase("1")){
                    // Show the progress bar
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // Continue after 5 seconds
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // The posted Runnable keeps a reference to the activity until it runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CreateMpinActivity.fetchAllDetails(activity);
                        }
                    }, 5000);
                }else{
                    Toast.makeText(activity, activity.cipher.decrypt(apiResponse.get_status_msg()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<GeoResponse> call, Throwable t) {
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
