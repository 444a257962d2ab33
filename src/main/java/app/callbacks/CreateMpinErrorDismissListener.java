/*
 * Dialog button listener for CreateMpinActivity. Every button index passed as which has the same
 * effect, so it can be attached to any button.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.CreateMpinActivity;

/**
 * Dialog button handler that only closes the dialog; the activity argument is not kept.
 */
public class CreateMpinErrorDismissListener implements DialogInterface.OnClickListener {
    public CreateMpinErrorDismissListener(CreateMpinActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
