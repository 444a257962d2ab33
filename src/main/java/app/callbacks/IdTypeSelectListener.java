/*
 * Shows the one ID-number field that matches the government ID type chosen in the spinner (PAN,
 * Aadhaar, driver's license or passport) and hides the other three. Each check reads the spinner's
 * current value through StringUtils.isSpinnerValue rather than the position argument; a value that
 * matches none of the four labels leaves visibility unchanged.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.VaccineDeclarationStatusInfo;

import app.util.StringUtils;

public class IdTypeSelectListener implements AdapterView.OnItemSelectedListener {

    public final VaccineDeclarationStatusInfo info;

    public IdTypeSelectListener(VaccineDeclarationStatusInfo info) {
        this.info = info;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each branch sets all four fields, so if more than one check passes, the last one decides
        // which field is visible.
        if (StringUtils.isSpinnerValue(info.govtIdTypeSpinner, "PAN Card")) {
            info.aadhaarCardNumber.setVisibility(View.GONE);
            info.panCardNumber.setVisibility(View.VISIBLE);
            info.driverLicenseNumber.setVisibility(View.GONE);
            info.passportNumber.setVisibility(View.GONE);
        }
        if (StringUtils.isSpinnerValue(info.govtIdTypeSpinner, "Aadhar Card")) {
            info.aadhaarCardNumber.setVisibility(View.VISIBLE);
            info.panCardNumber.setVisibility(View.GONE);
            info.driverLicenseNumber.setVisibility(View.GONE);
            info.passportNumber.setVisibility(View.GONE);
        }

        if (StringUtils.isSpinnerValue(info.govtIdTypeSpinner, "Driver's License")) {
            info.aadhaarCardNumber.setVisibility(View.GONE);
            info.panCardNumber.setVisibility(View.GONE);
            info.driverLicenseNumber.setVisibility(View.VISIBLE);
            info.passportNumber.setVisibility(View.GONE);
        }

        if (StringUtils.isSpinnerValue(info.govtIdTypeSpinner, "Passport")) {
            info.aadhaarCardNumber.setVisibility(View.GONE);
            info.panCardNumber.setVisibility(View.GONE);
            info.driverLicenseNumber.setVisibility(View.GONE);
            info.passportNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
