/*
 * Applies the user's recorded vaccine doses to the declaration screen. An empty list marks a first
 * dose and leaves the vaccine type and date editable. Otherwise the last dose's vaccine and date
 * are shown, locked when the vaccine matches a known entry, and the second dose date is loaded. An
 * unsuccessful response or a null body changes nothing.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclarationStatusInfo;
import com.wipro.bto.project.models.VaccDoseListOutput;
import com.wipro.bto.project.models.VaccListOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineDoseCallback implements Callback<List<VaccDoseListOutput>> {
    public final VaccineDeclarationStatusInfo statusInfo;

    public VaccineDoseCallback(VaccineDeclarationStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    @Override
    public void onResponse(@NonNull Call<List<VaccDoseListOutput>> call, @NonNull Response<List<VaccDoseListOutput>> response) {
        if (response.isSuccessful() && response.body() != null) {
            List<VaccDoseListOutput> vaccDoseListOutputs = response.body();
            if(vaccDoseListOutputs.size()==0){
                statusInfo.hasTakenYesLayout.setVisibility(View.VISIBLE);
                statusInfo.firstDose=true;
                statusInfo.vaccineTypeSpinner.setEnabled(true);
               statusInfo.datePickerDisabled=false;
            }else {
                statusInfo.firstDose=false;
                statusInfo.hasTakenYesLayout.setVisibility(View.VISIBLE);
                statusInfo.govtDetailsLayout.setVisibility(View.VISIBLE);
                // Each record overwrites previousVaccineId and the date field, so with several
                // doses the last record in the list wins.
                for (VaccDoseListOutput vd : vaccDoseListOutputs) {
                    statusInfo.previousVaccineId = vd.get_vaccine_id();
                    statusInfo.vaccinationDateView.setText(statusInfo.cipher.decrypt(vd.get_vaccine_date()));
                    for (int i = 0; i < statusInfo.vaccineList.size(); i++) {
                        VaccListOutput vaccOutput = statusInfo.vaccineList.get(i);
                        // Names are compared after decrypting both sides, ignoring case; with no
                        // match the spinner stays enabled and datePickerDisabled is left as it
                        // was.
                        if (statusInfo.cipher.decrypt(vaccOutput.get_name()).equalsIgnoreCase(statusInfo.cipher.decrypt(vd.get_vaccine_name()))) {
                            // Spinner positions are one ahead of vaccineList indexes, so list
                            // entry 0 is selected as position 1.
                            statusInfo.vaccineTypeSpinner.setSelection(i + 1);
                            statusInfo.vaccineTypeSpinner.setEnabled(false);
                            statusInfo.continueButton.setVisibility(View.GONE);
                            statusInfo.datePickerDisabled=true;
                        }
                    }
                }
                // This value is read back from the view, so selectedDate is the decrypted date of
                // the last dose and is set before loadSecondDoseDate is called.
                statusInfo.selectedDate = statusInfo.vaccinationDateView.getText().toString();
                statusInfo.loadSecondDoseDate();
            }
        }

    }

    @Override
    public void onFailure(@NonNull Call<List<VaccDoseListOutput>> call, @NonNull Throwable t) {
        Toast.makeText(statusInfo,R.string.failureResponse,Toast.LENGTH_SHORT).show();
    }
}
