/*
 * Date-set handler for the meeting-room booking screen. It writes the chosen year, month and day
 * into the screen's shared calendar and shows that date in the booking date field. It then clears
 * both time fields, disables the end time field and resets the screen's start and end selection
 * flags, so a new time range must be picked for the new date.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;

import java.util.Calendar;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public DatePickerListener(MeetingRoomBooking_Main act, TextView booking_date,
                              TextView book_start_time, TextView book_end_time, String rwAdminFlag) {
        meetingRoom = act;
        bookingDate = booking_date;
        startTime = book_start_time;
        endTime = book_end_time;
        flag = rwAdminFlag;
    }

    public final MeetingRoomBooking_Main meetingRoom;
    public final TextView bookingDate;
    public final TextView startTime;
    public final TextView endTime;
    public final String flag;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        meetingRoom.calendar.set(Calendar.YEAR, year);
        // The picker passes a zero-based month, which matches Calendar.MONTH, so it is stored
        // without adjustment.
        meetingRoom.calendar.set(Calendar.MONTH, month);
        meetingRoom.calendar.set(Calendar.DATE, day);
        // Only the date fields of the shared calendar change; its time-of-day fields keep whatever
        // values they already held.
        bookingDate.setText(meetingRoom.dateFormat.format(meetingRoom.calendar.getTime()));
        startTime.setBackground(meetingRoom.getResources().getDrawable(R.drawable.border));
        endTime.setBackground(meetingRoom.getResources().getDrawable(R.drawable.border));
        endTime.setEnabled(false);
        startTime.setText("");
        startTime.setHint("Select start time");
        endTime.setText("");
        endTime.setHint("Select end time");
        meetingRoom.startTimeSelected = false;
        meetingRoom.endTimeSelected = false;
        if (meetingRoom.startTimeSelected && meetingRoom.endTimeSelected) {
            if (!startTime.getText().toString().equalsIgnoreCase("")
                    && !endTime.getText().toString().equalsIgnoreCase("")) {
                MeetingRoomBooking_Main.searchRooms(meetingRoom, bookingDate.getText().toString(),
                        startTime.getText().toString(), endTime.getText().toString(), flag);
            }
        }

    }
}
