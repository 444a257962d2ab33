/*
 * Opens a date picker that starts at the activity's calendar date and passes the chosen date to
 * the activity's own date-set listener.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;

import java.util.Calendar;

public class MeetingRoomDatePickerListener implements View.OnClickListener {
    public final MeetingRoomBooking_Main mainActivity;

    public MeetingRoomDatePickerListener(MeetingRoomBooking_Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog datePickerDialog2 = new DatePickerDialog(mainActivity, mainActivity.dateSetListener, mainActivity.calendar.get(Calendar.YEAR), mainActivity.calendar.get(Calendar.MONTH), mainActivity.calendar.get(Calendar.DAY_OF_MONTH));
        // Using the current time as the minimum date stops the user from picking any day before
        // today.
        datePickerDialog2.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog2.show();
    }
}
