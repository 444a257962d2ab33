/*
 * Click handler that dismisses the dialog stored in the visitor management screen's dialog field.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.VisitorManagement;

public class VisitorDialogDismissListener implements View.OnClickListener {
    public final VisitorManagement visitorManagement;

    public VisitorDialogDismissListener(VisitorManagement visitorManagement) {
        this.visitorManagement = visitorManagement;
    }

    @Override
    public void onClick(View v) {
        // The field is read when the click happens, so the dialog it holds at that moment is the
        // one closed.
        visitorManagement.dialog.dismiss();
    }
}
