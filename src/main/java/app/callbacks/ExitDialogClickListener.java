/*
 * Dialog button handler that dismisses the dialog and then finishes the tenant activity it was
 * built with, whichever button was pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.wipro.bto.project.MultiTenant;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final MultiTenant tenantActivity;

    public ExitDialogClickListener(MultiTenant tenantActivity) {
        this.tenantActivity = tenantActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        tenantActivity.finish();

    }
}
