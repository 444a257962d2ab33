/*
 * Handles the reply to submitting a self-declaration. A successful reply with a status message
 * only writes a debug log entry, and nothing on screen changes. An unsuccessful reply with code
 * 401 opens the session-expired dialog on the slide activity. Every other error code shows the
 * generic failure toast, as does a failed call.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.SelfDeclarationSlide;
import com.wipro.bto.project.models.APIStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfDeclarationCallback implements Callback<APIStatusResponse> {

    // Reference to the enclosing SelfDeclarationSlide activity
    public final SelfDeclarationSlide slide;

    public SelfDeclarationCallback(SelfDeclarationSlide slide) {
        this.slide = slide;
    }

    @Override
    public void onResponse(Call<APIStatusResponse> call, Response<APIStatusResponse> response) {
        if (response.isSuccessful()) {
            APIStatusResponse responseData = response.body();
            if (responseData != null && responseData.get_status_msg() != null) {
                Log.d("Submit", "Success");
            }
        } else {
            // 400 and other non-401 codes take the same toast; the separate branch changes nothing
            // in behaviour.
            if (response.code() == 400) {
                Toast.makeText(slide, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            } else if (response.code() == 401) {
                slide.showSessionExpiredDialog(slide);
            } else {
                Toast.makeText(slide, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<APIStatusResponse> call, Throwable t) {
        Log.d("Submit", "Failure");
        Toast.makeText(slide, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
