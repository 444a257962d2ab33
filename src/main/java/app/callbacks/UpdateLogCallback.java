/*
 * Logs a debug message under the tag "Updated": "Success" whenever the server answers, whatever
 * the status code, and "Failure" when the call fails without a reply.
 */
package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.models.FirebaseTokenUpdateResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateLogCallback implements Callback<List<FirebaseTokenUpdateResponse>> {
    public UpdateLogCallback(ADIDlogin ADIDlogin) {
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
