/*
 * Validates the meeting form views held by this listener. When every check passes, it builds a
 * booking with subject, HTML body, start and end, and sends it through postRemoveattendee on a
 * client for graph.microsoft.com. The checks run in a fixed order and stop at the first failure,
 * each with its own toast: date, the activity's timesValid flag, end after start via
 * validateTimes, subject, then agenda. The access token comes from the activity's preferences, and
 * MeetingBookingCallback handles the result.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.Bodyy;
import com.wipro.bto.project.models.BookMeetingRoomInputOutlook;
import com.wipro.bto.project.models.End;
import com.wipro.bto.project.models.Start;

import app.network.ApiClientFactory;

public class MeetingBookingSubmitListener implements View.OnClickListener {

    private final MeetingRoomBooking_Main activity;
    private final TextView dateView, startTimeView, endTimeView;
    private final EditText subjectInput, agendaInput;
    /**
     * Passed as the first argument of postRemoveattendee to pick the target calendar.
     */
    private final String calendarId;

    @Override
    public void onClick(View v) {
        if ( dateView.getText().toString().trim().equalsIgnoreCase("") ){
            Toast.makeText(activity, "Please provide meeting room bookng date", Toast.LENGTH_SHORT).show();
        } else if ( !activity.timesValid ) {
            Toast.makeText(activity, "Please provide valid start time", Toast.LENGTH_SHORT).show();
        } else if ( !MeetingRoomBooking_Main.validateTimes(activity, startTimeView.getText().toString().trim(), endTimeView.getText().toString().trim()) ) {
            Toast.makeText(activity, "End time cannot be lesser than start time", Toast.LENGTH_SHORT).show();
            // The red border marks the end time as the field to correct; nothing here clears it.
            endTimeView.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
        } else if ( subjectInput.getText().toString().trim().equalsIgnoreCase("") || subjectInput.getText().toString().trim().length() == 0 ) {
            Toast.makeText(activity, "Please provide subject", Toast.LENGTH_SHORT).show();
        } else if ( agendaInput.getText().toString().trim().equalsIgnoreCase("") || agendaInput.getText().toString().trim().length() == 0 ) {
            Toast.makeText(activity, "Please provide agenda of meeting", Toast.LENGTH_SHORT).show();
        } else {
            // The values sent are not trimmed, unlike in the checks above, so leading or trailing
            // spaces in the subject and agenda are kept.
            String subject = subjectInput.getText().toString();
            String agenda = agendaInput.getText().toString();
            String date = dateView.getText().toString();
            String startTime = startTimeView.getText().toString();
            String endTime = endTimeView.getText().toString();
            activity.progressBar.setVisibility(View.VISIBLE);
            WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
            Start start = new Start();
            // The date text, a literal "T", the time text and ":00" seconds are joined. A start of
            // "10:30" yields the date followed by "T10:30:00".
            String startDateTime = date + "T" + startTime + ":00";
            String endDateTime = date + "T" + endTime + ":00";
            start.setDateTime(startDateTime);
            // Both ends carry a fixed time zone name instead of the device's zone.
            start.setTimeZone("India Standard Time");
            End end = new End();
            end.setDateTime(endDateTime);
            end.setTimeZone("India Standard Time");
            Bodyy body = new Bodyy();
            body.setContentType("HTML");
            body.setContent(agenda);
            BookMeetingRoomInputOutlook bookingInput = new BookMeetingRoomInputOutlook();
            bookingInput.setSubject(subject);
            if (agenda.length() != 0) {
                bookingInput.setBody(body);
            }
            bookingInput.setStart(start);
            bookingInput.setEnd(end);
            // If no accessToken is stored, an empty string is sent as the token.
            wsicClient.postRemoveattendee(calendarId, activity.prefs.getString("accessToken", ""), bookingInput)
                    .enqueue(new MeetingBookingCallback(activity));
        }
    }

    public MeetingBookingSubmitListener(MeetingRoomBooking_Main activity, TextView dateView, TextView startTimeView, TextView endTimeView, EditText subjectInput, EditText agendaInput, String calendarId) {
        this.activity = activity;
        this.dateView = dateView;
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
        this.subjectInput = subjectInput;
        this.agendaInput = agendaInput;
        this.calendarId = calendarId;
    }
}
