/*
 * Click handler for a family member row. It loads that member's vaccine details through the
 * add-family screen's static loader, passing an id, a relation and the member's name.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.models.FamilyDataResponse;

public class FamilyMemberClickListener implements View.OnClickListener {
    public FamilyMemberClickListener(VaccineManagement_AddFamily.FamilyMemberAdapter addFamilyReference,
                                     VaccineManagement_AddFamily.FamilyMemberViewHolder holderReference,
                                     FamilyDataResponse individualFamilyList) {
        adapterHolder = addFamilyReference;
        viewHolder = holderReference;
        member = individualFamilyList;

    }

    public final VaccineManagement_AddFamily.FamilyMemberAdapter adapterHolder;
    public final VaccineManagement_AddFamily.FamilyMemberViewHolder viewHolder;
    public final FamilyDataResponse member;

    @Override
    public void onClick(View v) {
        // The row's displayed relation text picks the branch, compared ignoring case. For "Self",
        // the id is sent empty and the relation is the encrypted word "Self"; otherwise the
        // member's own rid and relation are passed as the record holds them.
        if (viewHolder.relation.getText().toString().equalsIgnoreCase("Self")) {
            VaccineManagement_AddFamily.loadVaccineDetails(adapterHolder.addFamily, "",
                    adapterHolder.addFamily.cipher.encrypt("Self"), member.get_name());
        } else {
            VaccineManagement_AddFamily.loadVaccineDetails(adapterHolder.addFamily, member.get_rid(),
                    member.get_relation(), member.get_name());
        }
    }
}
