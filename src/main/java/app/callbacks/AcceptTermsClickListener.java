/*
 * Handles the accept button of the terms dialog. It ticks the activity's consent checkbox, closes
 * the activity's dialog, and restyles the agree button with the button_background drawable, all by
 * writing the activity's public fields directly.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.R;
import com.wipro.bto.project.TermsOfServiceAndPrivacyActivity;

public class AcceptTermsClickListener implements View.OnClickListener {

    private final TermsOfServiceAndPrivacyActivity activity;

    @Override
    public void onClick(View v) {
        activity.consentCheckBox.setChecked(true);
        activity.dialog.dismiss();
        activity.agreeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_background));
    }

    public AcceptTermsClickListener(TermsOfServiceAndPrivacyActivity activity) {
        this.activity = activity;
    }
}
