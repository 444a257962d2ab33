/*
 * Click handler that switches the status screen from its comorbidities view to its allergies view
 * and binds the screen's allergies list to its recycler view.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.VaccineAdapter;
import com.wipro.bto.project.VaccineDeclarationStatusInfo;

public class StatusInfoClickListener implements View.OnClickListener {

    public final VaccineDeclarationStatusInfo statusInfo;

    public StatusInfoClickListener(VaccineDeclarationStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    @Override
    public void onClick(View view) {

        statusInfo.comorbiditiesView.setVisibility(View.GONE);
        statusInfo.allergiesView.setVisibility(View.VISIBLE);

        statusInfo.allergiesRecyclerView.setLayoutManager(new LinearLayoutManager(statusInfo));
        // Each click builds a new layout manager and adapter and stores the adapter back on the
        // screen, replacing the previous one. The adapter is given allergiesList as it stands at
        // that moment.
        statusInfo.allergiesAdapter = new VaccineAdapter(statusInfo.allergiesList);
        statusInfo.allergiesRecyclerView.setAdapter(statusInfo.allergiesAdapter);

    }
}
