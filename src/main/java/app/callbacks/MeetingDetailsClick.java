/*
 * Click listener for an event in the meeting room list. It records the event's subject and iCalUId
 * on the booking screen and turns the event's start and end into a date and two HH:mm times. It
 * then works out the room name and room address and passes them, with the event id, to
 * MeetingRoomBooking_Main.showMeetingSlot.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.Attendee;
import com.wipro.bto.project.models.Locations;
import com.wipro.bto.project.models.Valuee;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeetingDetailsClick implements View.OnClickListener {

    public final MeetingRoomBooking_Main.MeetingRoomHolder holder;
    public final Valuee event;
    public final SimpleDateFormat timeFormat;

    public MeetingDetailsClick(MeetingRoomBooking_Main.MeetingRoomHolder holder, Valuee event, SimpleDateFormat timeFormat) {
        this.holder = holder;
        this.event = event;
        this.timeFormat = timeFormat;
    }

    @Override
    public void onClick(View view) {
        // Subject and iCalUid are set before parsing, so they change even when a parse error stops
        // the slot from being shown.
        holder.booking.subject = event.getSubject();
        String eventId = event.getId();
        holder.booking.iCalUid = event.getiCalUId();
        DateFormat sdf2 = new SimpleDateFormat("HH:mm");
        Date eventStart, eventEnd;
        try {
            // timeFormat must match the event's dateTime strings; a ParseException prints the
            // trace and nothing is shown.
            eventStart = timeFormat.parse(event.getStart().getDateTime());
            eventEnd = timeFormat.parse(event.getEnd().getDateTime());
            String todayDate = holder.booking.dateFormat.format(eventStart);
            String startTime = sdf2.format(eventStart);
            String endTime = sdf2.format(eventEnd);
            String eventTitle = event.getSubject();
            String eventDescription = event.getBodyPreview();
            // Uses only the first location as the room name; an empty list gives "".
            String eventRoom = event.getLocations().isEmpty() ? ""
                    : ((Locations) event.getLocations().get(0)).getDisplayName();
            String eventRoomId = "";
            // The loop keeps overwriting, so the last attendee of type "Resource" wins; with none,
            // eventRoomId stays "".
            for (int i = 0; i < event.getAttendees().size(); i++) {
                if (((Attendee) event.getAttendees().get(i)).getType().equalsIgnoreCase("Resource")) {
                    eventRoomId = ((Attendee) event.getAttendees().get(i)).getEmailAddress().getAddress();
                }
            }
            MeetingRoomBooking_Main.showMeetingSlot(holder.booking, todayDate, startTime, endTime,
                    eventTitle, eventDescription, eventRoom, eventRoomId, eventId);
        }
        catch (ParseException p) {
            p.printStackTrace();
        }
    }
}
