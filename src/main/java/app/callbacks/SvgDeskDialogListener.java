/*
 * Button handler for the desk-selection dialog. It always closes the dialog, and writes the given
 * message into the activity's seat number text only when built with showMessage true.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.SvgDeskSelecAct;

public class SvgDeskDialogListener implements DialogInterface.OnClickListener {

    private final SvgDeskSelecAct activity;
    private final boolean showMessage;
    private final String message;

    public SvgDeskDialogListener(SvgDeskSelecAct activity, boolean showMessage, String message) {
        this.activity = activity;
        this.showMessage = showMessage;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (showMessage) {
            activity.seatNoText.setText(message);
        }
    }
}
