package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.wipro.bto.project.VaccineDeclarationStatusInfo;

/**
 * Shows the allergies layout while the allergies switch is checked and hides it otherwise.
 */
public class VaccineDeclarationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final VaccineDeclarationStatusInfo info;

    public VaccineDeclarationCheckListener(VaccineDeclarationStatusInfo info) {
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            info.allergiesSpinnerLayout.setVisibility(View.VISIBLE);
        } else {
            info.allergiesSpinnerLayout.setVisibility(View.GONE);
        }
        info.updateAllergyMessageVisibility();
    }
}
