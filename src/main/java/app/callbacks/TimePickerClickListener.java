/*
 * Click handler that opens a 24-hour time picker, starting at the current hour and minute, and
 * writes the chosen time into the start-time view as zero-padded text. After each pick it asks the
 * booking screen to check the range against the end time, and on rejection it marks the view red
 * and clears timesValid. It submits the booking for the room once a date is selected, the range is
 * valid and both time views hold text.
 */
package app.callbacks;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;

import java.util.Calendar;

public class TimePickerClickListener implements View.OnClickListener {

    public final MeetingRoomBooking_Main activity;
    public final TextView startTimeView;
    public final TextView endTimeView;
    public final TextView dateView;
    public final String roomName;

    public TimePickerClickListener(MeetingRoomBooking_Main activity, TextView startTimeView, TextView endTimeView, TextView dateView, String roomName) {
        this.activity = activity;
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
        this.dateView = dateView;
        this.roomName = roomName;
    }

    @Override
    public void onClick(View v) {

        final Calendar myCalender = Calendar.getInstance();
        int hour = myCalender.get(Calendar.HOUR_OF_DAY);
        int minute = myCalender.get(Calendar.MINUTE);

        TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {

                startTimeView.setBackground(activity.getResources().getDrawable(com.wipro.bto.project.R.drawable.border));
                // The border and the true value are defaults for a fresh pick; the range check
                // below can overwrite both.
                activity.timesValid = true;

                // Padding examples: 9:05 becomes "09:05", 9:30 becomes "09:30" and 14:07 becomes
                // "14:07"; for hours below 10 the first setText can write "09:5", which the
                // minutes check then overwrites.
                if ( hourOfDay < 10 ) {

                    startTimeView.setText ("0" + hourOfDay + ":" + minutes);

                    if ( minutes < 10 ) {
                        startTimeView.setText("0" + hourOfDay + ":0" + minutes);
                    }

                } else{


                    if(minutes<10)
                        startTimeView.setText(hourOfDay + ":0" + minutes);
                    else
                        startTimeView.setText(hourOfDay + ":" + minutes);

                }



                // The text read back from the views is passed to isValidTimeRange end first and
                // start second, in that argument order.
                String endTimeStr=endTimeView.getText().toString();
                String startTimeStr=startTimeView.getText().toString();

                if(!MeetingRoomBooking_Main.isValidTimeRange(activity, endTimeStr, startTimeStr)){

                    Toast.makeText(activity, "End time cannot be lesser than start time", Toast.LENGTH_SHORT).show();
                    startTimeView.setBackground(activity.getResources().getDrawable(com.wipro.bto.project.R.drawable.red_border));
                    activity.timesValid = false;
                }
                else {
                    activity.timesValid = true;
                }

                // equalsIgnoreCase("") serves as an emptiness test, so picking a valid start after
                // the date and end time are set submits the booking at once.
                if(activity.dateSelected && activity.timesValid && !endTimeView.getText().toString().equalsIgnoreCase("") && !startTimeView.getText().toString().equalsIgnoreCase(""))
                    MeetingRoomBooking_Main.submitBooking(activity, dateView.getText().toString(), endTimeView.getText().toString(), startTimeView.getText().toString(), roomName);

            }


        };

        // The last argument selects the 24-hour picker, which fits the HH:mm text written above.
        TimePickerDialog myTimeDialog = new TimePickerDialog(activity, myTimeListener, hour, minute, true);
        myTimeDialog.setTitle("Select Time");
        myTimeDialog.show();
    }
}
