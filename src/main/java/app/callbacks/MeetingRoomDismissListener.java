/*
 * Dialog button listener that dismisses the dialog sending the click, whichever button was
 * pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.MeetingRoomBooking_Main;

public class MeetingRoomDismissListener implements DialogInterface.OnClickListener{


    public MeetingRoomDismissListener(MeetingRoomBooking_Main main) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
