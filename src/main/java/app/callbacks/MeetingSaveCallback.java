/*
 * Reports the outcome of a meeting-save request back to the MeetingRoomBooking_Main screen.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.SuccessMeetingDataToDBResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for saving a meeting. Any response hides the progress bar; a success calls
 * onMeetingSaved and an HTTP error shows the failure message.
 */
public class MeetingSaveCallback implements Callback<SuccessMeetingDataToDBResponse> {
    public final MeetingRoomBooking_Main activity;

    public MeetingSaveCallback(MeetingRoomBooking_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SuccessMeetingDataToDBResponse> call, Response<SuccessMeetingDataToDBResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        // The body of a successful response is never read; onMeetingSaved receives no data from
        // it.
        if (!response.isSuccessful()) {
            Toast.makeText(activity, activity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.onMeetingSaved();
    }

    /**
     * A network failure hides the bar without any message, unlike an HTTP error.
     */
    @Override
    public void onFailure(Call<SuccessMeetingDataToDBResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
