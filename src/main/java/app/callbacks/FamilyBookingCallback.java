/*
 * Handles the response to a vaccine-detail request made from VaccineManagement_AddFamily. Only the
 * first list entry is used; its QR message is decrypted with the activity's cipher. "N/A" opens
 * VaccineDeclaration, and any other text opens the successful-booking screen. Either way, the
 * member's RID and full name are written to the activity's preferences for the next screen. A 401
 * opens the session-expired dialog, and a network failure shows a toast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineDeclaration;
import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_SuccessfulBooking;
import com.wipro.bto.project.models.VaccDetailOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyBookingCallback implements Callback<List<VaccDetailOutput>> {
    public final VaccineManagement_AddFamily family;
    /**
     * relation is passed through cipher.decrypt before use. rid and fullName are stored exactly as
     * received.
     */
    public final String relation, fullName, rid;

    public FamilyBookingCallback(VaccineManagement_AddFamily family, final String relation, final String fullName, final String rid) {
        this.family = family;
        this.relation = relation;
        this.fullName = fullName;
        this.rid = rid;
    }

    @Override
    public void onResponse(Call<List<VaccDetailOutput>> call, Response<List<VaccDetailOutput>> response) {
        // The progress bar is hidden on every response, before any check.
        family.ProgressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            final List<VaccDetailOutput> vaccineOutputResponse = response.body();
            if (vaccineOutputResponse != null) {
                // Nothing else happens when the body is null or empty, or when the first entry
                // lacks qrMsg or id.
                if (vaccineOutputResponse.size() != 0) {
                    if (vaccineOutputResponse.get(0).getQrMsg() != null) {
                        if (vaccineOutputResponse.get(0).getId() != null) {
                            String outputMessage = vaccineOutputResponse.get(0).getQrMsg();
                            outputMessage = family.cipher.decrypt(outputMessage);
                            if (outputMessage.equalsIgnoreCase("N/A")) {
                                Intent VaccineDeclaration = new Intent(family, VaccineDeclaration.class);
                                family.startActivity(VaccineDeclaration);

                                family.prefsEditor = family.prefs.edit();

                                // When the relation decrypts to "Self" (ignoring case), RID is
                                // stored as ""; any other relation stores rid.
                                if (family.cipher.decrypt(relation).equalsIgnoreCase("Self")) {
                                    family.prefsEditor.putString("RID", "");
                                } else {
                                    family.prefsEditor.putString("RID", rid);
                                }
                                family.prefsEditor.putString("Fullname", fullName);
                                // commit writes synchronously, so both keys are saved before this
                                // method returns.
                                family.prefsEditor.commit();
                            } else {
                                Intent vaccineManagement_SuccessfulBooking = new Intent(family, VaccineManagement_SuccessfulBooking.class);
                                family.startActivity(vaccineManagement_SuccessfulBooking);

                                family.prefsEditor = family.prefs.edit();

                                // On this path, rid is stored whatever the relation is.
                                family.prefsEditor.putString("RID", rid);
                                family.prefsEditor.putString("Fullname", fullName);
                                family.prefsEditor.commit();
                            }
                        }
                    }
                }
            }
        } else if (response.code() == 401) {
            // Error codes other than 401 do nothing beyond hiding the progress bar.
            family.showSessionExpiredDialog(family);
        }
    }

    @Override
    public void onFailure(Call<List<VaccDetailOutput>> call, Throwable t) {
        family.ProgressBar.setVisibility(View.GONE);
        Toast.makeText(family, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
