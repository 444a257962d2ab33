/*
 * Handles the reply to saving a new meeting-room booking, then asks a schedule service for the
 * room's availability. A usable reply stores its ID in the activity's emptyString field and, when
 * present, its threshold as maxMembers. Whether or not the save reply was usable, this callback
 * builds a schedule request for the room email. The request covers the chosen date from the
 * from-time to the to-time and is enqueued with ScheduleCallback.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.EndTime;
import com.wipro.bto.project.models.GetScheduleOfRoomInput;
import com.wipro.bto.project.models.MeetingRoomDataToDBResponse;
import com.wipro.bto.project.models.StartTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiClientFactory;

public class RoomBookingCallback implements Callback<MeetingRoomDataToDBResponse> {
    public final MeetingRoomBooking_NewBooking booking;

    public RoomBookingCallback(MeetingRoomBooking_NewBooking booking2) {
        this.booking = booking2;
    }

    @Override
    public void onResponse(Call<MeetingRoomDataToDBResponse> call, Response<MeetingRoomDataToDBResponse> response) {
        this.booking.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            MeetingRoomDataToDBResponse responseData = response.body();
            if (!(responseData == null || responseData.getId() == null)) {
                this.booking.emptyString = responseData.getId();
                if (responseData.getThreshold() != null) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric threshold,
                    // which would end this method before the schedule request is built.
                    this.booking.maxMembers = Integer.parseInt(responseData.getThreshold());
                }
            }
        }

        MeetingRoomBooking_NewBooking booking2 = this.booking;

        Objects.requireNonNull(booking2);
        StartTime starttime = new StartTime();

        // Each timestamp is the date parameter, a "T", the HH:mm text and ":00" seconds, so a
        // from-time of 09:30 ends in T09:30:00.
        String startTime = booking2.selectedDateParam + "T" + booking2.fromTimeView.getText().toString() + ":00";
        String endTime = booking2.selectedDateParam + "T" + booking2.toTimeView.getText().toString() + ":00";
        starttime.setDateTime(startTime);
        starttime.setTimeZone("India Standard Time");

        EndTime endTimeObj = new EndTime();
        endTimeObj.setDateTime(endTime);
        endTimeObj.setTimeZone("India Standard Time");

        ArrayList<String> schedulesList = new ArrayList<>();
        schedulesList.add(booking2.roomEmail);

        // The bar, hidden at the top, is shown again for the schedule call that follows.
        booking2.progressBar.setVisibility(View.VISIBLE);

        WSICClient WSICClient = ApiClientFactory.createService(WSICClient.class, "https://graph.microsoft.com/");

        GetScheduleOfRoomInput sendEmailObject = new GetScheduleOfRoomInput();

        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date fromTime = format.parse(booking2.fromTimeView.getText().toString());
            Date toTime = format.parse(booking2.toTimeView.getText().toString());
            long differenceInMilliseconds = toTime.getTime() - fromTime.getTime();
            int differenceInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(differenceInMilliseconds);
            // The interval is the booking length capped at 60 minutes: 09:00 to 09:45 gives 45,
            // and 09:00 to 11:00 gives 60. If either time fails to parse, no interval is set and
            // the request is still sent.
            if (differenceInMinutes >= 60) {
                sendEmailObject.setAvailabilityViewInterval(60);
            } else {
                sendEmailObject.setAvailabilityViewInterval(differenceInMinutes);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        sendEmailObject.setStartTime(starttime);
        sendEmailObject.setEndTime(endTimeObj);
        sendEmailObject.setSchedules(schedulesList);

        // The token comes from the accessToken preference, and the reply goes to ScheduleCallback
        // with the same activity.
        retrofit2.Call sendEmailcall = WSICClient.getScheduleOfRoom(booking2.prefs.getString("accessToken", ""), sendEmailObject);

        sendEmailcall.enqueue(new ScheduleCallback(booking2));
    }

    @Override
    public void onFailure(Call<MeetingRoomDataToDBResponse> call, Throwable t) {
        // A failed save hides the bar and makes no schedule request.
        this.booking.progressBar.setVisibility(View.GONE);
    }
}
