/*
 * Fills the tenant screen's list from the geo code reply: a non-empty successful list is kept on
 * the screen and shown through a new TenantAdapter. An empty, null or error reply only hides the
 * progress bar; a network failure also shows a short failure toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.MultiTenant;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.GetGeoCodes;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TenantGeoCodesCallback implements Callback<List<GetGeoCodes>> {
    public final MultiTenant tenant;

    public TenantGeoCodesCallback(MultiTenant tenant) {
        this.tenant = tenant;
    }

    @Override
    public void onResponse(@NonNull Call<List<GetGeoCodes>> call, @NonNull Response<List<GetGeoCodes>> response) {
        tenant.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<GetGeoCodes> geoCodes = response.body();
            if (geoCodes != null && geoCodes.size() != 0) {
                // Kept on the screen alongside the adapter, which is built from this same list.
                tenant.geoCodes = geoCodes;
                tenant.listView.setVisibility(View.VISIBLE);
                tenant.adapter = tenant.new TenantAdapter(geoCodes);
                tenant.listView.setAdapter(tenant.adapter);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<GetGeoCodes>> call, @NonNull Throwable t) {
        tenant.progressBar.setVisibility(View.GONE);
        Toast.makeText(tenant, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
