package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MainActivity;

/**
 * Closes the main activity popup dialog when the bound view is clicked.
 */
public class DismissClickListener2 implements View.OnClickListener {
    public final MainActivity activity;
    public DismissClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupDialog.dismiss();
    }
}
