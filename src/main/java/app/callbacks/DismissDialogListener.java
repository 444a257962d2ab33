/*
 * Dismisses the dialog on any button click; the activity passed to the constructor is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener{

    public DismissDialogListener(MainActivity mainActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
