package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.wipro.bto.project.VaccineDeclarationStatusInfo;

/**
 * Shows the details layout while the switch is checked and hides it otherwise.
 */
public class VaccineStatusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final VaccineDeclarationStatusInfo status;

    public VaccineStatusCheckedListener(VaccineDeclarationStatusInfo status) {
        this.status = status;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            status.comorbiditiesSpinnerLayout.setVisibility(View.VISIBLE);
        } else {
            status.comorbiditiesSpinnerLayout.setVisibility(View.GONE);
        }
        // Runs after the visibility change so the allergy message sees the new layout state.
        status.updateAllergyMessageVisibility();
    }
}
