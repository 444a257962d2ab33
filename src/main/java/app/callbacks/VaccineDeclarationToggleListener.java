/*
 * Shows the medication input only while the toggle is checked. Then it calls
 * updateAllergyMessageVisibility on VaccineDeclarationStatusInfo after the input's visibility has
 * changed.
 */
package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.wipro.bto.project.VaccineDeclarationStatusInfo;

public class VaccineDeclarationToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final VaccineDeclarationStatusInfo info;

    public VaccineDeclarationToggleListener(VaccineDeclarationStatusInfo info) {
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        info.medicationInput.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        info.updateAllergyMessageVisibility();
    }
}
