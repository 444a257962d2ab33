/*
 * Second step of the login after AdidLoginCallback. It searches the geo-code list for entries
 * whose country code matches the login screen's geoCode2, ignoring case. For each match it stores
 * the vaccine, transport and visitor flags and the decrypted current database date in two
 * preference stores. Any completed response then calls ADIDlogin.fetchAllDetails. A network
 * failure only hides the progress bar, so the login stops there.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.models.GetGeoCodes;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoCodesCallback implements Callback<List<GetGeoCodes>> {
    public final ADIDlogin login;

    public GeoCodesCallback(ADIDlogin login) {
        this.login = login;
    }

    @Override
    public void onResponse(Call<List<GetGeoCodes>> call, Response<List<GetGeoCodes>> response) {
        login.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<GetGeoCodes> getGeoCodes = response.body();
            // A null or empty list leaves both stores untouched, but the login still continues
            // below.
            if (getGeoCodes != null && getGeoCodes.size()!=0) {
                for (GetGeoCodes from_geo : getGeoCodes) {
                    // Every matching entry is written, so if several match, the values of the last
                    // one remain.
                    if (from_geo.get_country_code()!= null && from_geo.get_country_code().equalsIgnoreCase(login.geoCode2)) {
                        // The flags are stored as received, while the timestamp is decrypted
                        // first. The same four keys go to both stores, and commit writes them
                        // synchronously before fetchAllDetails runs.
                        login.prefsEditor = login.prefs.edit();
                        login.prefsEditor.putString("GEO_vaccineFlag", from_geo.get_vaccine_flag());
                        login.prefsEditor.putString("GEO_transportFlag", from_geo.get_transport_flag());
                        login.prefsEditor.putString("GEO_visitorFlag", from_geo.getVistor_flag());
                        login.prefsEditor.putString("CurrentDBDate", login.cipher.decrypt(from_geo.get_current_timestamp()));
                        login.prefsEditor.commit();

                        SharedPreferences.Editor geoPrefsEditor = login.geoPrefs.edit();
                        geoPrefsEditor.putString("GEO_vaccineFlag", from_geo.get_vaccine_flag());
                        geoPrefsEditor.putString("GEO_transportFlag", from_geo.get_transport_flag());
                        geoPrefsEditor.putString("GEO_visitorFlag", from_geo.getVistor_flag());
                        geoPrefsEditor.putString("CurrentDBDate",login.cipher.decrypt(from_geo.get_current_timestamp()) );
                        geoPrefsEditor.commit();
                    }
                }
            }
        }
        ADIDlogin.fetchAllDetails(login);
    }

    @Override
    public void onFailure(Call<List<GetGeoCodes>> call, Throwable t) {
        login.progressBar.setVisibility(View.GONE);
    }
}
