/*
 * Turns the list of allergy entries from a Retrofit call into selectable items on the vaccine
 * declaration screen. Each entry's type string is decrypted with the screen's cipher and appended,
 * unselected, to its comorbiditiesList. An unsuccessful response, a missing body or a transport
 * failure shows the same short failure toast instead.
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

/**
 * Callback for fetching the information about the various allergies.
 */
public class AllergiesCallback implements Callback<List<VaccAllergiesOutput>> {

    private final VaccineDeclarationStatusInfo info;

    public AllergiesCallback(VaccineDeclarationStatusInfo info) {

        this.info = info;
    }

    @Override
    public void onResponse(Call<List<VaccAllergiesOutput>> call, Response<List<VaccAllergiesOutput>> response) {
        // Both checks are needed: a successful status with a null body would otherwise throw when
        // the for-each loop starts.
        if (response.isSuccessful() && response.body() != null) {

            List<VaccAllergiesOutput> allergies = response.body();

            // Entries are appended and the list is never cleared, so a repeated call adds
            // duplicates.
            for (VaccAllergiesOutput allergy: allergies) {
                VaccineAllergies allergy1 = new VaccineAllergies();
                // The displayed name is the decrypted type, and decrypt runs once per entry.
                allergy1.setName(info.cipher.decrypt(allergy.get_types()));
                allergy1.setSelected(false);
                info.comorbiditiesList.add(allergy1);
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
