/*
 * On click, shows the comorbidities view, hides the allergies view and fills the comorbidities
 * list with a new VaccineAdapter over comorbiditiesList.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.VaccineAdapter;
import com.wipro.bto.project.VaccineDeclarationStatusInfo;

public class VaccineStatusClickListener implements View.OnClickListener {
    public final VaccineDeclarationStatusInfo info;

    public VaccineStatusClickListener(VaccineDeclarationStatusInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.comorbiditiesView.setVisibility(View.VISIBLE);
        info.allergiesView.setVisibility(View.GONE);

        // A new layout manager and a new adapter are set on every click, replacing any earlier
        // ones on the RecyclerView.
        info.comorbiditiesRecyclerView.setLayoutManager(new LinearLayoutManager(info));

        info.comorbiditiesAdapter = new VaccineAdapter(info.comorbiditiesList);
        info.comorbiditiesRecyclerView.setAdapter(info.comorbiditiesAdapter);
    }
}
