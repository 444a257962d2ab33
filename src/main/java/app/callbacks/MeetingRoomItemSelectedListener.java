/*
 * Spinner listener for the meeting room screen whose callbacks take no action; it only keeps the
 * activity in a field.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.MeetingRoomBooking_Main;

public class MeetingRoomItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MeetingRoomBooking_Main mainActivity;

    public MeetingRoomItemSelectedListener(MeetingRoomBooking_Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A selection needs no handling here.
    }

    /**
     * Clearing the selection is ignored in the same way.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
