/*
 * Handles the reply to a token update by writing only a debug log under the tag "Updated".
 * Retrofit calls onResponse for any HTTP reply, so error status codes also log "Success", and the
 * body is never read.
 */
package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.CreateMpinActivity;
import com.wipro.bto.project.models.FirebaseTokenUpdateResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateMpinCallback implements Callback<List<FirebaseTokenUpdateResponse>> {

    public CreateMpinCallback(CreateMpinActivity createMpinActivity) {

    }

    @Override
    public void onResponse(Call<List<FirebaseTokenUpdateResponse>> call, Response<List<FirebaseTokenUpdateResponse>> response) {
        Log.d("Updated", "Success");
    }

    @Override
    public void onFailure(Call<List<FirebaseTokenUpdateResponse>> call, Throwable t) {
        Log.d("Updated", "Failure");
    }
}
