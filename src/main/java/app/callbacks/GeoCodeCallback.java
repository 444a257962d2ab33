/*
 * Handles the geo-code reply during MPIN verification. For each entry whose country code equals
 * activity.geoCode30 (case-insensitive), it writes the vaccine, transport and visitor flags plus
 * the decrypted current timestamp into two SharedPreferences stores. loadUserDetails runs after
 * every reply, successful or not, but a network failure only hides the progress bar.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import com.wipro.bto.project.VerifyMpinActivity;
import com.wipro.bto.project.models.GetGeoCodes;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoCodeCallback implements Callback<List<GetGeoCodes>> {
    public final VerifyMpinActivity activity;

    public GeoCodeCallback(final VerifyMpinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<GetGeoCodes>> call, Response<List<GetGeoCodes>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<GetGeoCodes> myList;
            myList = response.body();
            if (myList != null && myList.size() != 0) {
                for (GetGeoCodes myDATA : myList) {
                    // If several entries match, each one's writes overwrite the last, so the final
                    // match wins.
                    if (myDATA.get_country_code() != null && myDATA.get_country_code().equalsIgnoreCase(activity.geoCode30)) {

                        // Both stores get the same four keys: prefs through the activity's editor
                        // field and geoPrefs through a local editor. Each is saved with commit,
                        // which writes synchronously.
                        activity.prefsEditor = activity.prefs.edit();
                        activity.prefsEditor.putString("GEO_vaccineFlag", myDATA.get_vaccine_flag());
                        activity.prefsEditor.putString("GEO_transportFlag", myDATA.get_transport_flag());
                        activity.prefsEditor.putString("GEO_visitorFlag", myDATA.getVistor_flag());
                        activity.prefsEditor.putString("CurrentDBDate", activity.cipher.decrypt(myDATA.get_current_timestamp()));
                        activity.prefsEditor.commit();

                        SharedPreferences.Editor geoPrefsEditor = activity.geoPrefs.edit();
                        geoPrefsEditor.putString("GEO_vaccineFlag", myDATA.get_vaccine_flag());
                        geoPrefsEditor.putString("GEO_transportFlag", myDATA.get_transport_flag());
                        geoPrefsEditor.putString("GEO_visitorFlag", myDATA.getVistor_flag());
                        geoPrefsEditor.putString("CurrentDBDate", activity.cipher.decrypt(myDATA.get_current_timestamp()));
                        geoPrefsEditor.commit();
                    }

                }

            }
        }
        VerifyMpinActivity.loadUserDetails(activity);

    }

    @Override
    public void onFailure(Call<List<GetGeoCodes>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
