/*
 * Dialog button listener that closes the dialog whose button was clicked, whichever button it was.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(MeetingRoomBooking_NewBooking activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
