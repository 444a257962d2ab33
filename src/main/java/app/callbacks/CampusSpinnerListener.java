/*
 * Reacts to a spinner selection on the new-booking screen by asking the schedule service when the
 * chosen room is free, from the chosen start time to the end of the selected day. The listener
 * reads the booking screen's parallel name and address arrays and stores the chosen pair as
 * pendingLocation and pendingSeat. It then builds a GetScheduleOfRoomInput holding start, end, the
 * room's address and an interval taken from the from/to time fields. The request is sent with the
 * stored access token, and ScheduleLoadCallback handles the reply. The progress bar is shown here
 * and left for that callback to hide.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.network.ApiClientFactory;
import app.util.StringUtils;
import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.EndTime;
import com.wipro.bto.project.models.GetScheduleOfRoomInput;
import com.wipro.bto.project.models.StartTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CampusSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MeetingRoomBooking_NewBooking booking;

    public CampusSpinnerListener(MeetingRoomBooking_NewBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // preScheduledNames and preScheduledEmails are parallel arrays indexed by spinner
        // position, and nothing happens until they are loaded.
        if (booking.preScheduledNames != null) {
            booking.pendingLocation = booking.preScheduledNames[position];
            booking.pendingSeat = booking.preScheduledEmails[position];
            // The two placeholder labels fall into this empty branch, so choosing them sends no
            // schedule request.
            if (booking.pendingLocation.equalsIgnoreCase("Meeting room") || booking.pendingLocation.equalsIgnoreCase("No Meeting rooms available")) {
            } else {
                StringBuilder builder = StringUtils.newBuilder("Selected Campus ");
                StringUtils.appendSelection(booking.campusSpinner, builder, booking.roomSpinner);

                StartTime startTime = new StartTime();
                // timeStampParam has no seconds, so ":00" is appended. The window always ends at
                // 23:59:00 of selectedDateParam: a selected day D gives D + "T23:59:00".
                String startDate = booking.timeStampParam + ":00";
                String endDate = booking.selectedDateParam + "T23:59:00";

                startTime.setDateTime(startDate);
                startTime.setTimeZone("India Standard Time");

                EndTime endTime = new EndTime();
                endTime.setDateTime(endDate);
                endTime.setTimeZone("India Standard Time");

                ArrayList<String> schedules = new ArrayList<>();
                // The schedule list holds only the selected room's address, so the reply covers
                // that one room.
                schedules.add(booking.pendingSeat);

                booking.progressBar.setVisibility(View.VISIBLE);
                WSICClient client = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");

                GetScheduleOfRoomInput input = new GetScheduleOfRoomInput();

                try {
                    String dateFormat = "HH:mm";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
                    // The interval is the booking length in minutes, capped at 60, as in
                    // RoomBookingCallback.
                    Date date1 = simpleDateFormat.parse(booking.fromTimeView.getText().toString());
                    Date date2 = simpleDateFormat.parse(booking.toTimeView.getText().toString());
                    // Example: 09:30 to 10:15 gives 45 minutes, and 09:00 to 11:00 gives 120,
                    // which is capped to 60. If either field fails to parse, the interval is left
                    // unset and the request is still sent below.
                    long difference = date2.getTime() - date1.getTime();
                    int min = (int) TimeUnit.MILLISECONDS.toMinutes(difference);
                    if (min >= 60) {
                        min = 60;
                    }
                    input.setAvailabilityViewInterval(min);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                input.setStartTime(startTime);
                input.setEndTime(endTime);
                input.setSchedules(schedules);
                // The token is read from shared preferences with an empty-string default, so the
                // request is sent even when no token is stored.
                client.getScheduleOfRoom(booking.prefs.getString("accessToken", ""), input).enqueue(new ScheduleLoadCallback(booking));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
