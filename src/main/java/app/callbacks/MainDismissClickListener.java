/*
 * Click listener that dismisses the popupDialog of the MainActivity it was built with; that field
 * must be set before any click arrives.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MainActivity;

public class MainDismissClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainDismissClickListener(MainActivity main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.popupDialog.dismiss();
    }
}
