/*
 * Retrofit callback that builds the relation spinner of the family-member form, filtered by the
 * gender chosen in sp_gender. Each relation's decrypted gender is compared with that choice.
 * Matches, relations marked "Any", and relations with no gender each add one to
 * activity.relationPosition, and that count sizes the name and id arrays. Slot 0 of those arrays
 * holds the placeholder "Relation" with id "-5". If any name was filled in, the spinner gets the
 * names, a saved relationName is preselected, and each selection copies the matching id into
 * activity.relationID. Failures and unusable bodies only reveal the spinner.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_FamilyMemberDetails;
import com.wipro.bto.project.models.RelationResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelationSpinnerCallback implements Callback<List<RelationResponse>> {

    private final VaccineManagement_FamilyMemberDetails activity;

    @Override
    public void onFailure(Call<List<RelationResponse>> call, Throwable t) {
        activity.ProgressBar.setVisibility(View.GONE);
        activity.sp_relation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<List<RelationResponse>> call, Response<List<RelationResponse>> response) {
        activity.ProgressBar.setVisibility(View.GONE);
        activity.sp_relation.setVisibility(View.VISIBLE);

        if (response.isSuccessful()) {
            List<RelationResponse> response_body = response.body();
            if (response_body == null || response_body.size() == 0 || response_body.get(0).get_relation_id() == null || response_body.get(0).get_relation_name() == null) {

            } else {
                // Slot 0 holds "N/A", so the gender of relation r sits at index r + 1.
                String[] genderArray = new String[response_body.size()+1];
                String[] relationNameArray;
                String[] RelationIdArray;

                genderArray[0] = "N/A";

                int k = 1;

                for (RelationResponse relationResponse : response_body){
                    if ( relationResponse.get_gender() != null ){
                        genderArray[k] = activity.cipher.decrypt(relationResponse.get_gender());

                        // relationPosition is incremented from the activity's current value, not
                        // from a fresh zero set here.
                        if ( genderArray[k].equalsIgnoreCase(activity.sp_gender.getSelectedItem().toString()) || genderArray[k].equalsIgnoreCase("Any") )
                            activity.relationPosition++;

                    } else {
                        genderArray[k] = "Any";
                        activity.relationPosition++;
                    }
                    k++;
                }

                // For example, with a starting count of 0 and 2 of 3 relations passing, both
                // arrays get length 3: the placeholder plus two entries.
                relationNameArray = new String[activity.relationPosition + 1];
                RelationIdArray = new String[activity.relationPosition + 1];
                relationNameArray[0] = "Relation";
                RelationIdArray[0] = "-5";

                int index = 1;
                // Because i also advances inside the inner loop, three relations read
                // genderArray[1] to genderArray[3] for r = 0, 1, 2. The inner loop leaves i at 4,
                // and the outer i++ makes it 5, past the length of 4, so the outer loop runs once.
                for ( int i = 1; i < genderArray.length; i++ ){
                    for ( int r = 0; r < response_body.size(); r++ ){
                        if ( response_body.get(r).get_relation_name() != null && response_body.get(r).get_relation_id() != null ){
                            // This is the same gender test as in the counting loop, so index stays
                            // within the size computed above.
                            if ( genderArray[i].equalsIgnoreCase(activity.sp_gender.getSelectedItem().toString()) || genderArray[i].equalsIgnoreCase("Any") ) {
                                relationNameArray[index] = activity.cipher.decrypt(response_body.get(r).get_relation_name());
                                RelationIdArray[index] = activity.cipher.decrypt(response_body.get(r).get_relation_id());
                                index++;
                            }

                        }
                        // i is advanced for each item inside the inner loop, which moves
                        // the outer gender index along with r.
                        i++;
                    }
                }

                // This final copy is needed so the anonymous listener below can capture the id
                // array.
                final String[] ids = RelationIdArray;

                // Slot 1 is non-null only when at least one relation passed the filter; otherwise
                // the spinner keeps its old adapter.
                if ( relationNameArray[1] != null ) {
                    final ArrayAdapter<String> relationAdapter = new ArrayAdapter<String>(activity, R.layout.custom_spinner, relationNameArray);
                    relationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.sp_relation.setAdapter(relationAdapter);

                    // relationName is stored encrypted and is decrypted here to compare with the
                    // decrypted names.
                    if (!activity.relationName.equalsIgnoreCase("")) {
                        for ( int i=0; i<relationNameArray.length; i++ ) {
                            if ( relationNameArray[i].equalsIgnoreCase(activity.cipher.decrypt(activity.relationName))) {
                                // getPosition returns the first item equal to the text, which is
                                // case-sensitive unlike the test above. The id at that position is
                                // taken as the preselected relationID.
                                int relationPosition = relationAdapter.getPosition(activity.cipher.decrypt(activity.relationName));
                                activity.sp_relation.setSelection(relationPosition);
                                activity.relationID = RelationIdArray[relationPosition];
                            }
                        }
                    }

                    activity.sp_relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing the placeholder at position 0 sets relationID to "-5".
                            activity.relationID = ids[position];
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }
        }
    }

    public RelationSpinnerCallback(VaccineManagement_FamilyMemberDetails activity) {
        this.activity = activity;
    }
}
