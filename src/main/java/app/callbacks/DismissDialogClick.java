/*
 * Click listener that only dismisses the meeting room activity's current dialog, leaving every
 * booking field as it was.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;

public class DismissDialogClick implements View.OnClickListener {

    public final MeetingRoomBooking_Main activity;

    public DismissDialogClick(MeetingRoomBooking_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
