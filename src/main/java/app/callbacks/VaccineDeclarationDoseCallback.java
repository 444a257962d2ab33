/*
 * Sets up the first-dose fields of the vaccine declaration screen from the dose list reply. Only
 * the first list element is examined. When it has a date and its decrypted dose id is "1", the
 * recorded date and vaccine are shown read-only and the vaccine type spinner is hidden. Otherwise
 * the date field and spinner are made editable.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclaration;
import com.wipro.bto.project.models.VaccDoseListOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
    Callback of the vaccine dose list call
 */
public class VaccineDeclarationDoseCallback implements Callback<List<VaccDoseListOutput>> {

    /**
     * Screen whose views, cipher, vaccineId and hasFirstDose field are set here.
     */
    private final VaccineDeclaration activity;

    /**
     * @param doseCallbackActivity activity that shows the first dose details
     */
    public VaccineDeclarationDoseCallback(VaccineDeclaration doseCallbackActivity) {
        super();
        this.activity = doseCallbackActivity;
    }

    /**
     * Shows the first-dose details when the server reports dose id "1"; otherwise lets the user
     * enter them.
     */
    @Override
    public void onResponse(Call<List<VaccDoseListOutput>> call, Response<List<VaccDoseListOutput>> response) {
        // Hidden before the body is looked at, on every response.
        activity.progressBar.setVisibility(View.GONE);

        // isSuccessful is not checked; a null body on an error response takes the editable branch.
        List<VaccDoseListOutput> doseListOutput = response.body();
        // The dose id is compared after decryption, ignoring case.
        if (doseListOutput != null && doseListOutput.size()!= 0 &&
                doseListOutput.get(0).get_vaccine_date() != null &&
                doseListOutput.get(0).get_dose_id() != null &&
                activity.cipher.decrypt(doseListOutput.get(0).get_dose_id()).equalsIgnoreCase("1")){
            activity.firstDateView.setText(activity.cipher.decrypt(doseListOutput.get(0).get_vaccine_date()));
            // Disabled so the date from the server cannot be edited.
            activity.firstDateView.setEnabled(false);
            // Vaccine name and id are not null-checked, unlike the date and dose id.
            activity.selectedVaccineView.setText(activity.cipher.decrypt(doseListOutput.get(0).get_vaccine_name()));
            activity.selectedVaccineView.setVisibility(View.VISIBLE);
            // The spinner is swapped for a text view holding the recorded vaccine name.
            activity.vaccinationTypeSpinner.setVisibility(View.GONE);
            // Position 1 is selected while the spinner is hidden, so its value matches the
            // recorded first dose.
            activity.vaccinationTypeSpinner.setSelection(1);
            // Stored decrypted on the screen.
            activity.vaccineId = activity.cipher.decrypt(doseListOutput.get(0).get_vaccine_id());
            // Stays true once set; the else branch does not reset it.
            activity.hasFirstDose = true;
        } else{
            // Each branch sets all three views, so a later response fully replaces what an earlier
            // one showed.
            activity.firstDateView.setEnabled(true);
            activity.selectedVaccineView.setVisibility(View.GONE);
            activity.vaccinationTypeSpinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<List<VaccDoseListOutput>> call, Throwable t) {
        // The views keep whatever state they had before the call.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

}
