/*
 * Shows or hides one details layout as its switch changes. Checked makes the layout visible, and
 * unchecked sets it to GONE, which frees its space. The declaration screen then updates the
 * allergy message's visibility.
 */
package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import com.wipro.bto.project.VaccineDeclarationStatusInfo;

public class VaccineStatusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final VaccineDeclarationStatusInfo status;
    /** The switch's own details: the allergies or the comorbidities list. */
    public final View detailsLayout;

    public VaccineStatusCheckedListener(VaccineDeclarationStatusInfo status, View detailsLayout) {
        this.status = status;
        this.detailsLayout = detailsLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            detailsLayout.setVisibility(View.VISIBLE);
        } else {
            detailsLayout.setVisibility(View.GONE);
        }
        status.updateAllergyMessageVisibility();
    }
}
