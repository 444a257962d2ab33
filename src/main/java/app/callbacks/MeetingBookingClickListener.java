/*
 * Handles a click on a booking row by copying the selected calendar event into the meeting room
 * screen and asking it to schedule a meeting. Non-resource attendees go into two parallel lists,
 * emails and types, kept index-aligned. The event's id, iCalUId, first location name, subject and
 * organizer name are stored on the screen before scheduleMeeting is called with the room text,
 * location email and start and end times.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.Attendee;
import com.wipro.bto.project.models.Locations;
import com.wipro.bto.project.models.Valuee;

import java.util.ArrayList;

public class MeetingBookingClickListener implements View.OnClickListener {

    /**
     * Row holder whose room input supplies the meeting text.
     */
    private final MeetingRoomBooking_Main.BookingViewHolder roomField;
    /**
     * Holder that gives access to the meeting room screen being updated.
     */
    private final MeetingRoomBooking_Main.MeetingRoomHolder parent;
    private final Valuee event;

    public MeetingBookingClickListener(MeetingRoomBooking_Main.MeetingRoomHolder parentBooking, Valuee selectedEvent, MeetingRoomBooking_Main.BookingViewHolder bookingViewHolder) {
        this.parent = parentBooking;
        this.event = selectedEvent;
        this.roomField = bookingViewHolder;
    }

    @Override
    public void onClick(View v) {

        // Both lists are replaced, so attendees from an earlier click never carry over.
        parent.meetingRoom.attendeeEmails = new ArrayList<>();
        parent.meetingRoom.attendeeTypes = new ArrayList<>();

        for(int j=0;j<event.getAttendees().size();j++){
            // Resource entries are skipped, matching case-insensitively; elements are cast, so the
            // raw list must hold Attendee objects.
            if(!((Attendee) event.getAttendees().get(j)).getType().equalsIgnoreCase("Resource")){
                parent.meetingRoom.attendeeEmails.add(((Attendee) event.getAttendees().get(j)).getEmailAddress().getAddress());
                parent.meetingRoom.attendeeTypes.add(((Attendee) event.getAttendees().get(j)).getType());
            }
        }

        parent.meetingRoom.iCalUid = event.getiCalUId();
        // The first location names the room; an empty list gives "".
        parent.meetingRoom.locationName = event.getLocations().isEmpty() ? ""
                : ((Locations) event.getLocations().get(0)).getDisplayName();
        parent.meetingRoom.meetingText = roomField.roomInput.getText().toString();
        parent.meetingRoom.subject = event.getSubject();
        parent.meetingRoom.organizerName = event.getOrganizer().getEmailAddress().getName();
        parent.meetingRoom.eventId = event.getId();
        // The room text and other fields are read again rather than taken from the values just
        // stored, all but the location.
        parent.meetingRoom.scheduleMeeting(parent.meetingRoom.locationName,
                roomField.roomInput.getText().toString(),
                event.getSubject(),
                event.getOrganizer().getEmailAddress().getName(),
                event.getLocation().getLocationEmailAddress(),
                event.getStart().getDateTime(),
                event.getEnd().getDateTime());
    }
}
