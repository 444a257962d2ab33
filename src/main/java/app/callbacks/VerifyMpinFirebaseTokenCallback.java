package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.VerifyMpinActivity;
import com.wipro.bto.project.models.APIResponse2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMpinFirebaseTokenCallback implements Callback<List<APIResponse2>> {
    public VerifyMpinFirebaseTokenCallback(VerifyMpinActivity verifyMpinActivity) {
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
