/*
 * Click handler for a meeting-room row. It shows the owning screen's loading view, stores the
 * row's room id as the selected room on the screen reached through the holder's outer reference,
 * and then starts a new LoadRoomTask on that screen.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.Valuee;

public class RoomSelectClickListener implements View.OnClickListener {

    public final Valuee item;
    public final MeetingRoomBooking_Main.MeetingRoomHolder owner;

    public RoomSelectClickListener(MeetingRoomBooking_Main.MeetingRoomHolder owner , Valuee valuee) {
        this.owner = owner;
        this.item = valuee;
    }

    @Override
    public void onClick(View v) {

        owner.outer.loadingView.setVisibility(View.VISIBLE);
        owner.outer.selectedRoomId = item.getId();
        owner.outer.new LoadRoomTask().execute();

    }
}
