package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.models.APIResponse2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only logs the outcome of a log update call; the response body and the constructor argument are
 * not used.
 */
public class UpdateLogCallback implements Callback<List<APIResponse2>> {
    public UpdateLogCallback(ADIDlogin ADIDlogin) {
    }

    @Override
    public void onResponse(Call<List<APIResponse2>> call, Response<List<APIResponse2>> response) {
        Log.d("Updated", "Success");
    }

    @Override
    public void onFailure(Call<List<APIResponse2>> call, Throwable t) {
        Log.d("Updated", "Failure");
    }
}
