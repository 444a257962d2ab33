package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.CreateMpinActivity;
import com.wipro.bto.project.models.APIResponse2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is not kept; both outcomes are only logged.
 */
public class CreateMpinCallback implements Callback<List<APIResponse2>> {

    public CreateMpinCallback(CreateMpinActivity createMpinActivity) {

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
