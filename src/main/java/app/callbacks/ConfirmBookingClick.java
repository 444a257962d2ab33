/*
 * Click listener that copies a booking's room, times, subject and typed description onto the
 * meeting room activity, then starts its update or create task and closes the dialog.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;

import app.util.StringUtils;

import com.wipro.bto.project.MeetingRoomBooking_Main;

public class ConfirmBookingClick implements View.OnClickListener {

    public final MeetingRoomBooking_Main meetingRoom;
    public final String roomId, date, startTime, endTime, subject;
    public final EditText inputField;
    public final Boolean isUpdate;

    public ConfirmBookingClick(MeetingRoomBooking_Main meetingRoom, String roomId, String date, String startTime, String endTime, String subject, EditText inputField, Boolean isUpdate) {
        this.meetingRoom = meetingRoom;
        this.roomId = roomId;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subject = subject;
        this.inputField = inputField;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onClick(View view) {
        meetingRoom.roomId = roomId;
        // Start and end are the date and time joined by one space, so date D with start "09:30"
        // gives "D 09:30".
        meetingRoom.startDateTime = date + " " + startTime;
        meetingRoom.endDateTime= date + " " + endTime;
        meetingRoom.subject = subject;
        meetingRoom.description = StringUtils.getText(inputField);
        // isUpdate is unboxed here, so it must not be null.
        if (isUpdate)
            meetingRoom.new UpdateTask().execute();
        else
            meetingRoom.new CreateTask().execute();
        meetingRoom.dialog.dismiss();
    }
}
