/*
 * Ends a schedule call on the main booking screen by hiding its progress bar, and reloads bookings
 * only when some HTTP response arrives.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.GetScheduleOfRoomOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After the meeting update call completes, whether or not it succeeded, this reloads bookings.
 */
public class MeetingBookingCallback implements Callback<GetScheduleOfRoomOutput> {

    public final MeetingRoomBooking_Main activity;

    public MeetingBookingCallback(MeetingRoomBooking_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetScheduleOfRoomOutput> call, Response<GetScheduleOfRoomOutput> response) {

        activity.progressBar.setVisibility(View.GONE);
        // Neither the status nor the body is inspected, so an error response triggers the reload
        // as well.
        activity.loadBookings();

    }

    @Override
    public void onFailure(Call<GetScheduleOfRoomOutput> call, Throwable t) {
        // loadBookings is not called on a transport failure.
        activity.progressBar.setVisibility(View.GONE);
    }
}
