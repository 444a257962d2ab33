/*
 * Fills the government ID type spinner on VaccineDeclarationStatusInfo. A successful, non-null
 * reply gives a prompt followed by the decrypted type names and is kept in activity.documentTypes.
 * Any other response uses govtIdTypeItems instead.
 */
package app.callbacks;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclarationStatusInfo;
import com.wipro.bto.project.models.Documenttype;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentTypeCallback implements Callback<List<Documenttype>> {

    public final VaccineDeclarationStatusInfo activity;

    public DocumentTypeCallback(VaccineDeclarationStatusInfo activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Documenttype>> call, Response<List<Documenttype>> response) {
        ArrayAdapter<String> spinnerArrayAdapter;
        // An empty list still passes, giving a spinner with only the prompt.
        if (response.isSuccessful() && response.body() != null){
            List<Documenttype> body = response.body();
            // Assumes the body is an ArrayList.
            activity.documentTypes = (ArrayList<Documenttype>) body;
            // One extra slot holds the prompt, so three types give four items.
            String[] items = new String[body.size() + 1];
            items[0] = activity.defaultGovtIdText;
            int i = 0;
            for (Documenttype documenttype : body) {
                // Names are shifted by one, so spinner position p matches documentTypes index p -
                // 1.
                items[i + 1] = activity.cipher.decrypt(documenttype.get_name());
                i++;
            }
            spinnerArrayAdapter = new ArrayAdapter<>(activity, R.layout.custom_spinner, items);
        }
        else spinnerArrayAdapter = new ArrayAdapter<>(activity, R.layout.custom_spinner, activity.govtIdTypeItems);
        // Both branches share the same dropdown layout and spinner.
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.govtIdTypeSpinner.setAdapter(spinnerArrayAdapter);
    }

    @Override
    public void onFailure(Call<List<Documenttype>> call, Throwable t) {
        // On failure the spinner's adapter is left unchanged and only the toast shows.
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

}
