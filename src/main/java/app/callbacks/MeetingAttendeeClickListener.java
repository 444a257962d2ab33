/*
 * Handles the confirm click in the attendee dialog by rebuilding the full attendee list and
 * posting it, with the dialog text as an HTML body, to the event update call. Every email in the
 * supplied list becomes a required attendee whose display name is the address itself, and the
 * room, when it has an email, is appended as a resource. The event id comes from the screen at
 * click time, while the id given to the constructor is only passed on to the response callback.
 * The dialog closes as soon as the request is queued.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.view.View;
import android.widget.EditText;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.Attendee;
import com.wipro.bto.project.models.Bodyy;
import com.wipro.bto.project.models.BookMeetingRoomInputOutlook;
import com.wipro.bto.project.models.EmailAddress;

import java.util.ArrayList;
import java.util.List;

public class MeetingAttendeeClickListener implements View.OnClickListener {

    private final EditText attendeeInput;
    /**
     * Raw list whose elements are cast to String on click, so a non-String entry throws
     * ClassCastException.
     */
    private final List attendees;
    private final String meetingId;
    private final MeetingRoomBooking_Main meetingRoom;

    public MeetingAttendeeClickListener(MeetingRoomBooking_Main meetingRoomBooking_main, EditText attendeeInput, List attendeeList, String eventId) {
        this.meetingRoom = meetingRoomBooking_main;
        this.attendeeInput = attendeeInput;
        this.attendees = attendeeList;
        this.meetingId = eventId;
    }


    @Override
    public void onClick(View v) {
        String content = attendeeInput.getText().toString();
        String eventId = meetingRoom.eventId;
        meetingRoom.progressBar.setVisibility(View.VISIBLE);
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
        // A fresh list on each click, so pressing twice does not duplicate attendees.
        meetingRoom.meetingAttendees = new ArrayList<>();
        for (int i = 0; i < attendees.size(); i++) {
            String email = (String) attendees.get(i);
            EmailAddress address = new EmailAddress();
            address.setAddress(email);
            address.setName(email);
            Attendee attendee = new Attendee();
            attendee.setEmailAddress(address);
            attendee.setType("required");
            meetingRoom.meetingAttendees.add(attendee);
        }
        // the meeting room itself is added as a resource attendee
        if (meetingRoom.roomEmail.trim().length() != 0) {
            EmailAddress address = new EmailAddress();
            address.setAddress(meetingRoom.roomEmail);
            address.setName(meetingRoom.roomEmail);
            Attendee attendee = new Attendee();
            attendee.setEmailAddress(address);
            attendee.setType("Resource");
            meetingRoom.meetingAttendees.add(attendee);
        }
        Bodyy bodyy = new Bodyy();
        bodyy.setContentType("HTML");
        bodyy.setContent(content);
        BookMeetingRoomInputOutlook outlook = new BookMeetingRoomInputOutlook();
        outlook.setAttendees(meetingRoom.meetingAttendees);
        outlook.setBody(bodyy);
        // The access token defaults to "" when absent from preferences; the callback receives both
        // ids and the message text.
        client.postRemoveattendee(eventId, meetingRoom.prefs.getString("accessToken", ""), outlook)
                .enqueue(new RemoveAttendeeCallback(meetingRoom, meetingId, eventId, content));
        // Runs right after enqueue, without waiting for the result.
        meetingRoom.dialog.dismiss();
    }
}
