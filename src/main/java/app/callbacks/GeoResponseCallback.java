/*
 * Retrofit callback for a GeoResponse request that only hides MainActivity's progress bar once the
 * call ends, on success or failure alike; the response body is never read.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.models.GeoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoResponseCallback implements Callback<GeoResponse> {

    public final MainActivity activity;

    public GeoResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<GeoResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<GeoResponse> call, Response<GeoResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
