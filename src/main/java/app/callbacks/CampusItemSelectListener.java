/*
 * Spinner selection listener for the meeting-room booking screen; it keeps a reference to that
 * screen but does nothing on a selection or on an empty selection.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.MeetingRoomBooking_Main;

public class CampusItemSelectListener implements AdapterView.OnItemSelectedListener {
    public CampusItemSelectListener(MeetingRoomBooking_Main act) {
        meetingRoom = act;
    }

    public final MeetingRoomBooking_Main meetingRoom;

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // Selection needs no handling here.
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
