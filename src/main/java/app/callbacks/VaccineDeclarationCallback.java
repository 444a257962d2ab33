/*
 * Fills the vaccination-type spinner from the vaccine-list reply. Each usable entry's name and id
 * are decrypted into parallel arrays that start with the screen's placeholder text, and picking a
 * row stores the matching id on the screen. An error status or an empty or unusable list only
 * hides the progress bar and leaves the spinner as it was, while a network failure also shows a
 * toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclaration;
import com.wipro.bto.project.models.VaccListOutput;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineDeclarationCallback implements Callback<List<VaccListOutput>> {
	public final VaccineDeclaration declaration;

	public VaccineDeclarationCallback(VaccineDeclaration vaccineDeclaration) {
		this.declaration = vaccineDeclaration;
	}

	
	@Override
	public void onResponse(Call<List<VaccListOutput>> call, Response<List<VaccListOutput>> response) {
		declaration.progressBar.setVisibility(View.GONE);
		if(response.isSuccessful()) {
			List<VaccListOutput> __vaccListOutputList = response.body();
			if(__vaccListOutputList != null) {
				int length = __vaccListOutputList.size();
				if(length != 0) {
					int index = 0;
					// One extra slot at index 0 holds the placeholder, so both arrays have length
					// + 1 entries.
					String[] result = new String[length + 1];
					final String[] ids = new String[length + 1];
					result[index] = declaration.vaccinationTypePlaceholder;
					// The placeholder has its own id, so selecting it overwrites vaccineId instead
					// of keeping an earlier choice.
					ids[index] = "-5";
					index++;
					for(VaccListOutput __vaccListOutput : __vaccListOutputList) {
						if(__vaccListOutput.get_name() != null && __vaccListOutput.get_id() != null) {
							result[index] = declaration.cipher.decrypt(__vaccListOutput.get_name());
							ids[index] = declaration.cipher.decrypt(__vaccListOutput.get_id());
							index++;
						}
					}
					// Index 1 stays null when every item was skipped, in which case no adapter is
					// set. The adapter only gets the filled entries when some items were skipped.
					if(result[1] != null) {
						ArrayAdapter<String> adapter = new ArrayAdapter<>(declaration, R.layout.custom_spinner, Arrays.copyOf(result, index));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						declaration.vaccinationTypeSpinner.setAdapter(adapter);
						declaration.vaccinationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								// ids is indexed by spinner position, which lines up because the
								// adapter receives the first index names in the same order.
								declaration.vaccineId = ids[position];
							}
							
							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}
						});
					}
				}
			}
		}
	}

	
	@Override
	public void onFailure(Call<List<VaccListOutput>> call, Throwable t) {
		declaration.progressBar.setVisibility(View.GONE);
		Toast.makeText(declaration, R.string.failureResponse, Toast.LENGTH_SHORT).show();
	}
}
