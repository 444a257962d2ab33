/*
 * Checks a meeting room's schedule reply for MeetingRoomBooking_NewBooking and switches its
 * booking controls on or off. Any schedule item on the first returned entry means the room is
 * taken. In that case an alert gives the first item's start and end in the device's time zone, and
 * the book button and team-email view are hidden. No items shows both controls. An error body or
 * an unsuccessful status hides them and shows a minimum-duration alert.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.models.GetScheduleOfRoomOutput;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleCallback implements Callback<GetScheduleOfRoomOutput> {

    public final MeetingRoomBooking_NewBooking booking;

    public ScheduleCallback(MeetingRoomBooking_NewBooking nb) {
        booking = nb;
    }

    @Override
    public void onFailure(Call<GetScheduleOfRoomOutput> call, Throwable t) {
        booking.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<GetScheduleOfRoomOutput> call, Response<GetScheduleOfRoomOutput> response) {
        booking.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            GetScheduleOfRoomOutput respOutput = response.body();
            // A non-null body with no value entries and no error changes neither control.
            if (respOutput != null && respOutput.getValue() != null && respOutput.getValue().size() > 0) {

                if (respOutput.getValue().get(0).getScheduleItems() != null && respOutput.getValue().get(0).getScheduleItems().size() > 0) {
                    // Only the first item is reported, even when several overlap the requested
                    // slot.
                    String start = respOutput.getValue().get(0).getScheduleItems().get(0).getStart().getDateTime();
                    String end = respOutput.getValue().get(0).getScheduleItems().get(0).getEnd().getDateTime();
                    String timeZone = respOutput.getValue().get(0).getScheduleItems().get(0).getStart().getTimeZone();
                    // Both times are parsed in the zone the server gives for the start, which is
                    // also applied to the end, and are then formatted in the device's default
                    // zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
                    try {
                        Date roomBusyFrom = simpleDateFormat.parse(start);
                        Date roomBusyTill = simpleDateFormat.parse(end);
                        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        String fromTime = simpleDateFormat.format(roomBusyFrom);
                        String tillTime = simpleDateFormat.format(roomBusyTill);
                        MeetingRoomBooking_NewBooking.showAlert(booking, booking.roomDisplayName + " is scheduled from " + fromTime + " to " + tillTime + ". Kindly select some other duration/meeting room");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    booking.bookButton.setVisibility(View.GONE);
                    booking.addTeamEmailView.setVisibility(View.GONE);
                } else {
                    booking.bookButton.setVisibility(View.VISIBLE);
                    booking.addTeamEmailView.setVisibility(View.VISIBLE);
                }
            } else if (respOutput != null && respOutput.getError() != null) {
                booking.bookButton.setVisibility(View.GONE);
                booking.addTeamEmailView.setVisibility(View.GONE);
                MeetingRoomBooking_NewBooking.showAlert(booking,"Selected Time duration cannot be less than 5 minutes. Kindly select some other duration");
            }
        } else {
            // Any unsuccessful status is reported with the same minimum-duration message as an
            // error body.
            booking.bookButton.setVisibility(View.GONE);
            booking.addTeamEmailView.setVisibility(View.GONE);
            MeetingRoomBooking_NewBooking.showAlert(booking,"Selected Time duration cannot be less than 5 minutes. Kindly select some other duration");
        }
    }
}
