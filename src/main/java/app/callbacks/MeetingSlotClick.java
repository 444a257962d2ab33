/*
 * Click listener that parses a meeting's start and end and formats them as the booking screen's
 * date plus two HH:mm times. It then calls MeetingRoomBooking_Main.showMeetingDetails with the
 * event id, the subject and an organiser flag.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.Valuee;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeetingSlotClick implements View.OnClickListener {

    public final MeetingRoomBooking_Main.MeetingRoomHolder holder;
    public final SimpleDateFormat timeFormat;
    public final Valuee event;

    public MeetingSlotClick(MeetingRoomBooking_Main.MeetingRoomHolder holder, SimpleDateFormat timeFormat, Valuee event) {
        this.holder = holder;
        this.timeFormat = timeFormat;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        DateFormat sdf2 = new SimpleDateFormat("HH:mm");
        try {
            // The same timeFormat parses both bounds, so its pattern must fit the event's dateTime
            // strings.
            Date eventStart = timeFormat.parse(event.getStart().getDateTime());
            Date eventEnd = timeFormat.parse(event.getEnd().getDateTime());
            String todayDate = holder.booking.dateFormat.format(eventStart);
            String startTime = sdf2.format(eventStart);
            String endTime = sdf2.format(eventEnd);
            String title = event.getSubject();

            // Set only after both parses succeed, so a ParseException leaves iCalUid unchanged and
            // opens nothing.
            holder.booking.iCalUid = event.getiCalUId();
            // A null organiser value counts as false, so false is passed in that case.
            if (event.getOrganiserBoolean() != null && event.getOrganiserBoolean())
                MeetingRoomBooking_Main.showMeetingDetails(holder.booking, event.getId(), true, todayDate, startTime, endTime, title);
            else MeetingRoomBooking_Main.showMeetingDetails(holder.booking, event.getId(), false, todayDate, startTime, endTime, title);

        }
        catch (ParseException p) {
            p.printStackTrace();
        }
    }
}
