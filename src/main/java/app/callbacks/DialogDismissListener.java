package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.DeskBooking;

/**
 * Dismiss Dialog Event
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * Cancel the dialog when cancel is pressed.
     * @param deskBooking DeskBooking activity context
     */
    public DialogDismissListener(DeskBooking deskBooking) {
    }

    /**
     * Only closes the dialog; the constructor argument is not stored or used.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
