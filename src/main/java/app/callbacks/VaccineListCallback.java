/*
 * Retrofit callback that fills the vaccine type spinner of VaccineDeclarationStatusInfo from the
 * server list. On a successful response with a body, it stores the list on the activity and builds
 * spinner labels: the activity's default text first, then each decrypted vaccine name. Whenever a
 * real vaccine is picked, it asks the activity to load the second dose date. An unsuccessful
 * response or null body falls back to the activity's own vaccineTypeItems, and a transport failure
 * only shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclarationStatusInfo;
import com.wipro.bto.project.models.VaccListOutput;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineListCallback implements Callback<List<VaccListOutput>> {

    public final VaccineDeclarationStatusInfo vaccineInfoActivity;

    public VaccineListCallback(VaccineDeclarationStatusInfo vaccineInfoActivity) {
        this.vaccineInfoActivity = vaccineInfoActivity;
    }


    @Override
    public void onResponse(Call<List<VaccListOutput>> call, Response<List<VaccListOutput>> response) {

        if (response.isSuccessful() && response.body() != null) {
            List<VaccListOutput> vaccineList = response.body();

            // The cast assumes the converter returns an ArrayList.
            vaccineInfoActivity.vaccineList = (ArrayList<VaccListOutput>) vaccineList;

            // One extra slot holds the default label; for example, two vaccines give a three-item
            // array with names at indexes 1 and 2.
            String[] spinnerItems = new String[vaccineList.size() + 1];
            spinnerItems[0] = vaccineInfoActivity.defaultVaccineTypeText;
            // Starting at -1 and incrementing before use puts the first name at index 1.
            int i = -1;
            for (VaccListOutput vac : vaccineList) {
                i++;
                spinnerItems[i + 1] = vaccineInfoActivity.cipher.decrypt(vac.get_name());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter(vaccineInfoActivity, R.layout.custom_spinner, spinnerItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            vaccineInfoActivity.vaccineTypeSpinner.setAdapter(adapter);

            vaccineInfoActivity.vaccineTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Selection is judged by label text, so position 0 and any vaccine whose
                    // decrypted name equals the default text are both ignored.
                    if (!spinnerItems[position].equals(vaccineInfoActivity.defaultVaccineTypeText)) {
                        vaccineInfoActivity.loadSecondDoseDate();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter(vaccineInfoActivity, R.layout.custom_spinner, vaccineInfoActivity.vaccineTypeItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            vaccineInfoActivity.vaccineTypeSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onFailure(Call<List<VaccListOutput>> call, Throwable t) {
        // The spinner keeps whatever adapter it already had.
        Toast.makeText(vaccineInfoActivity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
