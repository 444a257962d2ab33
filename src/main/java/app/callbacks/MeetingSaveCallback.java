package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.SuccessMeetingDataToDBResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for saving a meeting. Any response, including an HTTP error, hides the progress bar and
 * calls onMeetingSaved; only a transport failure skips it.
 */
public class MeetingSaveCallback implements Callback<SuccessMeetingDataToDBResponse> {
    public final MeetingRoomBooking_Main activity;

    public MeetingSaveCallback(MeetingRoomBooking_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SuccessMeetingDataToDBResponse> call, Response<SuccessMeetingDataToDBResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        activity.onMeetingSaved();
    }

    @Override
    public void onFailure(Call<SuccessMeetingDataToDBResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
