/*
 * Handles the geo-code list for the MPIN screen. It hides the progress bar, then scans every entry
 * for a country code equal to geoCode4, ignoring case. From a matching entry it copies the
 * vaccine, transport and visitor flags as received, plus the decrypted server timestamp, into both
 * prefs and geoPrefs. Success or error, the response path then hands off to fetchAllDetails.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import com.wipro.bto.project.CreateMpinActivity;
import com.wipro.bto.project.models.GetGeoCodes;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the feature flags and server date for the country matching geoCode4, then always
 * continues with fetchAllDetails.
 */
public class CreateMpinGeoCodesCallback implements Callback<List<GetGeoCodes>> {

    /**
     * Activity supplying the progress bar, both preference stores, the cipher and geoCode4.
     */
    private final CreateMpinActivity activity;

    public CreateMpinGeoCodesCallback(CreateMpinActivity createMpinActivity) {
        this.activity = createMpinActivity;
    }

    @Override
    public void onResponse(Call<List<GetGeoCodes>> call, Response<List<GetGeoCodes>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            List<GetGeoCodes> bodyy = response.body();
            // A null or empty body skips the loop but still reaches fetchAllDetails below.
            if(bodyy!=null && bodyy.size()!=0){
                for(GetGeoCodes item:bodyy){

                    // Entries without a country code are skipped.
                    if(item.get_country_code()!=null){
                        // Every matching entry is written; with duplicates the last one wins.
                        if(item.get_country_code().equalsIgnoreCase(activity.geoCode4)){
                            activity.prefsEditor = activity.prefs.edit();

                            activity.prefsEditor.putString("GEO_vaccineFlag", item.get_vaccine_flag());
                            activity.prefsEditor.putString("GEO_transportFlag", item.get_transport_flag());
                            activity.prefsEditor.putString("GEO_visitorFlag", item.getVistor_flag());

                            // ************* FETCH CURRENT DB DATE ************* //
                            activity.prefsEditor.putString("CurrentDBDate", activity.cipher.decrypt(item.get_current_timestamp()));

                            // commit() writes synchronously so values are on disk before
                            // fetchAllDetails runs.
                            activity.prefsEditor.commit();

                            // ****************** SHARED PREFERENCES ****************** //
                            SharedPreferences.Editor geoCodeEditor = activity.geoPrefs.edit();
                            // geoPrefs get the same four values as prefs, so code reading either
                            // store sees matching data.
                            geoCodeEditor.putString("GEO_vaccineFlag", item.get_vaccine_flag());
                            geoCodeEditor.putString("GEO_transportFlag", item.get_transport_flag());
                            geoCodeEditor.putString("GEO_visitorFlag", item.getVistor_flag());
                            geoCodeEditor.putString("CurrentDBDate", activity.cipher.decrypt(item.get_current_timestamp()));
                            geoCodeEditor.commit();
                        }
                    }
                }

            }
        }

        // Runs even for errors or an empty list, so loading the next step never depends on geo
        // codes; onFailure does not reach it.
        CreateMpinActivity.fetchAllDetails(activity);
    }

    @Override
    public void onFailure(Call<List<GetGeoCodes>> call, Throwable t) {
        // A failure only hides the progress bar; no next step is started from here.
        activity.progressBar.setVisibility(View.GONE);
    }
}
