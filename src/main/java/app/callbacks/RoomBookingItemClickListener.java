/*
 * Handles a tap on a meeting event row. It records the event's id and iCalUId on the activity,
 * sorts the event's attendees, binds them to the attendee list, and shows the activity's dialog.
 * An attendee of type "Resource" is taken as the room, and its address goes into roomEmail. Every
 * other attendee is listed unless its address matches the user's email, compared ignoring case.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.Valuee;

import java.util.ArrayList;

import app.util.StringUtils;

public class RoomBookingItemClickListener implements View.OnClickListener {

    private final Valuee event;
    private final MeetingRoomBooking_Main.MeetingRoomHolder parent;

    @Override
    public void onClick(View view) {

        parent.activity.eventId = this.event.getId();
        parent.activity.iCalUid = this.event.getiCalUId();

        // The list is rebuilt on each tap, so attendees from a previously tapped event do not
        // carry over.
        parent.activity.attendees = new ArrayList<>();
        for (int i = 0; i < this.event.getAttendees().size(); i++){
            if (this.event.getAttendees().get(i).getType().equalsIgnoreCase("Resource")) {
                // If several attendees are of type Resource, each one overwrites roomEmail, so the
                // last one wins.
                parent.activity.roomEmail = this.event.getAttendees().get(i).getEmailAddress().getAddress();
            } else {
                if (! this.event.getAttendees().get(i).getEmailAddress().getAddress().equalsIgnoreCase(parent.activity.userEmail)) {
                    parent.activity.attendees.add(this.event.getAttendees().get(i));
                }
            }
        }
        parent.activity.attendeeAdapter = parent.activity.new AttendeeAdapter(parent.activity.attendees);
        parent.activity.attendeeList.setAdapter(parent.activity.attendeeAdapter);

        parent.activity.attendeeList.setVisibility(View.VISIBLE);
        parent.activity.emptyView.setVisibility(View.GONE);

        StringUtils.styleWindow(0, parent.activity.dialog.getWindow());
        parent.activity.dialog.setCancelable(true);
        parent.activity.dialog.show();
        // The size is set after show(), so it applies to the window as displayed: full width, with
        // height fitted to content.
        parent.activity.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public RoomBookingItemClickListener(MeetingRoomBooking_Main.MeetingRoomHolder parent, Valuee event) {
        this.parent = parent;
        this.event = event;
    }
}
