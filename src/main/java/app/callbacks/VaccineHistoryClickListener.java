/*
 * Click handler for a vaccination history row. It opens the registration details screen and stores
 * that row's record id, vaccination date and transaction id in the add-family screen's
 * preferences.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_RegistartionDetails;
import com.wipro.bto.project.models.VaccHistoryOutput;

public class VaccineHistoryClickListener implements View.OnClickListener {
    public final VaccineManagement_AddFamily.HistoryAdapter familyHolder;
    public final VaccHistoryOutput history;

    public VaccineHistoryClickListener(VaccineManagement_AddFamily.HistoryAdapter familyHolder, VaccHistoryOutput history) {
        this.familyHolder = familyHolder;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        // startActivity only queues the launch, and the new screen is created later on the main
        // thread, so the commit below completes before that screen starts.
        familyHolder.addFamily.startActivity(new Intent(familyHolder.addFamily, VaccineManagement_RegistartionDetails.class));
        familyHolder.addFamily.prefsEditor = familyHolder.addFamily.prefs.edit();
        familyHolder.addFamily.prefsEditor.putString("HistoryRID", history.get_rid());
        familyHolder.addFamily.prefsEditor.putString("HistoryvaccinationDate", history.get_vaccine_date());
        familyHolder.addFamily.prefsEditor.putString("transID", history.getTrnas_id());
        familyHolder.addFamily.prefsEditor.commit();
    }
}
