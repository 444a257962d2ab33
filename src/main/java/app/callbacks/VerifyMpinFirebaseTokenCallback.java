/*
 * Logs under the "Updated" tag whether the token update call came back or failed. The reply body
 * and the error are never read, and the activity passed in is not kept.
 */
package app.callbacks;

import android.util.Log;

import com.wipro.bto.project.VerifyMpinActivity;
import com.wipro.bto.project.models.FirebaseTokenUpdateResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMpinFirebaseTokenCallback implements Callback<List<FirebaseTokenUpdateResponse>> {
    public VerifyMpinFirebaseTokenCallback(VerifyMpinActivity verifyMpinActivity) {
    }

    @Override
    public void onResponse(Call<List<FirebaseTokenUpdateResponse>> call, Response<List<FirebaseTokenUpdateResponse>> response) {
        // Reached for error statuses too, since isSuccessful is not checked.
        Log.d("Updated", "Success");
    }

    @Override
    public void onFailure(Call<List<FirebaseTokenUpdateResponse>> call, Throwable t) {
        Log.d("Updated", "Failure");
    }
}
