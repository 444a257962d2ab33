/*
 * Handles the result of the request that removed one attendee from an event. On success it logs
 * the removed email, event id and reason, shows a confirmation toast and calls
 * activity.loadBookings() to refresh. An HTTP error or network failure only shows a generic
 * failure toast, and the progress bar is hidden on every path.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.GetScheduleOfRoomOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the Graph event update that dropped one attendee (MeetingAttendeeClickListener); on
 * success the meeting list is loaded again.
 */
public class RemoveAttendeeCallback implements Callback<GetScheduleOfRoomOutput> {
    public final MeetingRoomBooking_Main activity;
    /**
     * These three strings are used only in the log line and the toast; the request itself was sent
     * before this callback.
     */
    public final String removedEmail;
    public final String eventId;
    public final String reason;

    public RemoveAttendeeCallback(MeetingRoomBooking_Main activity, String removedEmail, String eventId, String reason) {
        this.activity = activity;
        this.removedEmail = removedEmail;
        this.eventId = eventId;
        this.reason = reason;
    }

    @Override
    public void onResponse(Call<GetScheduleOfRoomOutput> call, Response<GetScheduleOfRoomOutput> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            Log.d("RemovedAttendee", removedEmail + " from " + eventId + ": " + reason);
            Toast.makeText(activity, removedEmail + " is removed from the meeting", Toast.LENGTH_SHORT).show();
            // The response body is never read; the updated meeting list comes from loadBookings.
            activity.loadBookings();
        } else {
            Toast.makeText(activity, activity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<GetScheduleOfRoomOutput> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
