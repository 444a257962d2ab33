/*
 * Opens a 24-hour time picker for one time field and writes the picked time into that field as
 * zero-padded hours and minutes. When the date view shows today, it checks the picked time against
 * the current time and marks the field valid or invalid. It then submits the selection only when
 * the submit label is non-empty and both this time and the activity's other time are valid. Each
 * instance carries the date view, submit button and booking type it reports with, and it shares
 * the timeValid and otherTimeValid flags with the activity.
 */
package app.callbacks;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;

import java.util.Calendar;

public class MeetingRoomTimePickerListener implements View.OnClickListener {
    public final MeetingRoomBooking_Main activity;
    public final TextView timeView;
    public final TextView dateView;
    public final TextView submitButton;
    public final String bookingType;

    public MeetingRoomTimePickerListener(MeetingRoomBooking_Main activity, TextView timeView, TextView dateView, TextView submitButton, String bookingType) {
        this.activity = activity;
        this.timeView = timeView;
        this.dateView = dateView;
        this.submitButton = submitButton;
        this.bookingType = bookingType;
    }

    @Override
    public void onClick(View v) {
        // The current hour and minute are read once, when the picker opens; they serve as the
        // picker's starting value and as the reference time for the today check.
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override

            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                timeView.setBackground(activity.getResources().getDrawable(R.drawable.border));
                String currentTime;
                // The flag is reset to valid before the check, so an earlier rejected pick does
                // not block a later pick made for another date.
                activity.timeValid = true;
                // Zero-pads the reference time: hour 9 and minute 5 give "09:05", while hour 14
                // and minute 30 give "14:30".
                if (hour < 10) {
                    currentTime = "0" + hour + ":" + minute;
                    if (minute < 10) {
                        currentTime = "0" + hour + ":0" + minute;
                    }
                } else if (minute < 10) {
                    currentTime = hour + ":0" + minute;
                } else {
                    currentTime = hour + ":" + minute;
                }
                // Applies the same padding to the picked time, so hour 7 and minute 45 are shown
                // as "07:45".
                if (selectedHour < 10) {
                    timeView.setText("0" + selectedHour + ":" + selectedMinute);
                    if (selectedMinute < 10) {
                        timeView.setText("0" + selectedHour + ":0" + selectedMinute);
                    }
                } else if (selectedMinute >= 10) {
                    timeView.setText(selectedHour + ":" + selectedMinute);
                } else {
                    timeView.setText(selectedHour + ":0" + selectedMinute);
                }
                // The past-time check runs only when the date view shows the activity's current
                // date; for any other date the submit button is enabled without a check.
                if (activity.currentDate.equalsIgnoreCase(dateView.getText().toString())) {
                    if (MeetingRoomBooking_Main.isValidTime(activity, currentTime, timeView.getText().toString())) {
                        submitButton.setEnabled(true);
                        activity.timeValid = true;
                    } else {
                        // A time that isValidTime rejects gets a red border and leaves the submit
                        // button disabled.
                        timeView.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
                        activity.timeValid = false;
                        submitButton.setEnabled(false);
                    }
                } else {
                    submitButton.setEnabled(true);
                }

                // Submission needs a non-empty submit label and both validity flags;
                // otherTimeValid is read from the activity as it stands.
                if (!submitButton.getText().toString().equalsIgnoreCase("")) {
                    if (activity.otherTimeValid) {
                        if (activity.timeValid) {
                            MeetingRoomBooking_Main.submitTimeSelection(activity, dateView.getText().toString(), timeView.getText().toString(), submitButton.getText().toString(), bookingType);
                        }
                    }
                }

            }
        }, hour, minute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }
}
