/*
 * Closes the meeting activity's shared dialog when the attached view is clicked, leaving the
 * dialog's content and state unchanged.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;

/**
 * Dismiss Dialog Event
 */
public class DismissDialogClickListener implements View.OnClickListener {
    private final MeetingRoomBooking_Main main;

    public DismissDialogClickListener(MeetingRoomBooking_Main mainActivity) {
        main = mainActivity;
    }

    @Override
    public void onClick(View view) {
        main.dialog.dismiss();
    }
}
