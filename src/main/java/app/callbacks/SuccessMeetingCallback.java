/*
 * Completion callback for saving a successful meeting. Both outcomes hide the progress bar, and
 * any HTTP response, whether successful or not, sends the user to MeetingRoomBooking_Main.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.models.SuccessMeetingDataToDBResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuccessMeetingCallback implements Callback<List<SuccessMeetingDataToDBResponse>> {
    public final MeetingRoomBooking_NewBooking activity;

    public SuccessMeetingCallback(MeetingRoomBooking_NewBooking activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<List<SuccessMeetingDataToDBResponse>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<SuccessMeetingDataToDBResponse>> call, Response<List<SuccessMeetingDataToDBResponse>> response) {
        activity.progressBar.setVisibility(View.GONE);
        // After the main screen starts, finishAffinity closes the booking activity and those below
        // it with the same affinity, so Back does not return to the booking form.
        activity.startActivity(new Intent(activity, MeetingRoomBooking_Main.class));
        activity.finishAffinity();
    }
}
