/*
 * Fills the allergiesList of VaccineDeclarationStatusInfo from the server's allergy list. Each
 * entry's encrypted type is decrypted with the screen's cipher and added as an unselected
 * VaccineAllergies item. An unsuccessful response, an empty body and a network failure all show
 * the same failure toast.
 */
package app.callbacks;

import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclarationStatusInfo;
import com.wipro.bto.project.models.VaccAllergiesOutput;
import com.wipro.bto.project.models.VaccineAllergies;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllergyListCallback implements Callback<List<VaccAllergiesOutput>> {
    public final VaccineDeclarationStatusInfo info;

    public AllergyListCallback(VaccineDeclarationStatusInfo info) {
        this.info = info;
    }

    @Override
    public void onResponse(Call<List<VaccAllergiesOutput>> call, Response<List<VaccAllergiesOutput>> response) {
        if (response.isSuccessful() && response.body() != null){
            List<VaccAllergiesOutput> allergies = response.body();
            // Entries are appended to whatever allergiesList already holds; the list is not
            // cleared here.
            for(VaccAllergiesOutput allergiesOutput : allergies){
                VaccineAllergies vaccineAllergies = new VaccineAllergies();
                vaccineAllergies.setName(info.cipher.decrypt(allergiesOutput.get_types()));
                vaccineAllergies.setSelected(false);
                info.allergiesList.add(vaccineAllergies);
            }
        } else {
            Toast.makeText(info, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<VaccAllergiesOutput>> call, Throwable t) {
        Toast.makeText(info, R.string.failureResponse, Toast.LENGTH_SHORT).show();

    }
}
