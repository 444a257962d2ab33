/*
 * Click handler for editing a family member row. It opens the member-details screen and writes the
 * member's record into the add-family screen's preferences under fixed keys, with
 * "insert_Update_flag" set to "1".
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_FamilyMemberDetails;
import com.wipro.bto.project.models.FamilyDataResponse;

public class FamilyEditClickListener implements View.OnClickListener {
    public FamilyEditClickListener(VaccineManagement_AddFamily.FamilyMemberAdapter addFamilyReference,
                                   FamilyDataResponse individualFamilyList) {
        holder = addFamilyReference;
        member = individualFamilyList;
    }

    public final VaccineManagement_AddFamily.FamilyMemberAdapter holder;
    public final FamilyDataResponse member;

    @Override
    public void onClick(View v) {
        // startActivity only queues the launch, so the preference writes below finish in this same
        // handler, with a synchronous commit, before the new screen is created.
        holder.addFamily.startActivity(new Intent(
                holder.addFamily, VaccineManagement_FamilyMemberDetails.class));
        holder.addFamily.prefsEditor = holder.addFamily.prefs.edit();
        holder.addFamily.prefsEditor.putString("insert_Update_flag", "1");
        holder.addFamily.prefsEditor.putString("RID", member.get_rid());
        holder.addFamily.prefsEditor.putString("FullNAme", member.get_name());
        holder.addFamily.prefsEditor.putString("Gender1", member.get_gender());
        holder.addFamily.prefsEditor.putString("DOBB", member.get_d_o_b());
        holder.addFamily.prefsEditor.putString("ContactDetails", member.get_phone());
        holder.addFamily.prefsEditor.putString("relation", member.get_relation());
        holder.addFamily.prefsEditor.commit();
    }
}
