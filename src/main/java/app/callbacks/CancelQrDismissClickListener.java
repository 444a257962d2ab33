/*
 * Click handler for MainActivity's popup. popupDialog must already be assigned when the click
 * arrives, or dismiss is called on null.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MainActivity;

/**
 * Closes the main activity popup dialog when the bound view is clicked.
 */
public class CancelQrDismissClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public CancelQrDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupDialog.dismiss();
    }
}
