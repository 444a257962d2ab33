/*
 * Checks whether a chosen meeting-room time slot is free. If the first schedule in the response
 * holds any item, that item's start and end are parsed in their reported time zone and reformatted
 * in the device zone. They are then shown to the user as a clash, and the availability view is
 * hidden. An empty item list shows the availability view, and an unsuccessful response hides it
 * and shows a message about a duration under five minutes.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.GetScheduleOfRoomOutput;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingScheduleCallback implements Callback<GetScheduleOfRoomOutput> {

    private final MeetingRoomBooking_Main booking;

    public MeetingScheduleCallback(MeetingRoomBooking_Main booking) {

        this.booking = booking;
    }

    @Override
    public void onResponse(Call<GetScheduleOfRoomOutput> call, Response<GetScheduleOfRoomOutput> response) {

        booking.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            GetScheduleOfRoomOutput meetingSchedule = response.body();

            // A successful response with no body or no schedules changes neither the availability
            // view nor any message.
            if (meetingSchedule != null && meetingSchedule.getValue() != null && meetingSchedule.getValue().size() > 0) {

                // Only the first schedule, and only its first item, are examined, so later
                // clashing items are not reported.
                if (meetingSchedule.getValue().get(0).getScheduleItems() != null && meetingSchedule.getValue().get(0).getScheduleItems().size() > 0) {

                    String startDate = meetingSchedule.getValue().get(0).getScheduleItems().get(0).getStart().getDateTime();
                    String endDate = meetingSchedule.getValue().get(0).getScheduleItems().get(0).getEnd().getDateTime();
                    // The end time is parsed with the start's time zone, because only one zone is
                    // read.
                    String timeZone = meetingSchedule.getValue().get(0).getScheduleItems().get(0).getStart().getTimeZone();

                    SimpleDateFormat utcFormat;
                    // The pattern has no zone field, so the zone comes from setTimeZone, and an
                    // unrecognised zone name falls back to GMT. For example, 09:30 in a UTC+5:30
                    // zone is shown as 04:00 on a device set to UTC.
                    utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    utcFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

                    Date fromDate;
                    Date toDate;

                    try {
                        fromDate = utcFormat.parse(startDate);
                        toDate = utcFormat.parse(endDate);

                        SimpleDateFormat dateTimeFormat;
                        dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        dateTimeFormat.setTimeZone(TimeZone.getDefault());

                        String startText = dateTimeFormat.format(fromDate);
                        String endText = dateTimeFormat.format(toDate);

                        MeetingRoomBooking_Main.showMessage(booking, "This meeting is scheduled from " + startText + " to " + endText + ". Kindly select some other duration");

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    booking.availabilityView.setVisibility(View.GONE);

                } else {

                    booking.availabilityView.setVisibility(View.VISIBLE);
                }

            }

        } else {
            booking.availabilityView.setVisibility(View.GONE);
            MeetingRoomBooking_Main.showMessage(booking, "Selected Time duration cannot be less than 5 minutes. Kindly select some other duration");
        }
    }

    @Override
    public void onFailure(Call<GetScheduleOfRoomOutput> call, Throwable t) {

        // A failure leaves the availability view in its previous state.
        booking.progressBar.setVisibility(View.GONE);

    }
}
