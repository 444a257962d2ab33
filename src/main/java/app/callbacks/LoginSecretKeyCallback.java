/*
 * Takes the geocode list returned at login, decrypts the first record's secret key and saves it
 * under "secretKey" in two preference stores held by the login activity. The progress bar is
 * hidden on every outcome, and unsuccessful or empty responses store nothing.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import com.wipro.bto.project.LoginActivity;
import com.wipro.bto.project.models.GetGeoCodes;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginSecretKeyCallback implements Callback<List<GetGeoCodes>> {
    public final LoginActivity loginActivity;

    public LoginSecretKeyCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(Call<List<GetGeoCodes>> call, Response<List<GetGeoCodes>> response) {
        loginActivity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<GetGeoCodes> geoCodesOutputs = response.body();
            if (geoCodesOutputs != null && geoCodesOutputs.size() != 0) {
                // If the first record has no key, the empty string is still written to both
                // stores, replacing any key saved before.
                String key = "";
                if (geoCodesOutputs.get(0).get_secret_key() != null) {
                    key = loginActivity.cipher.decrypt(geoCodesOutputs.get(0).get_secret_key());
                }

                loginActivity.prefsEditor = loginActivity.prefs.edit();
                loginActivity.prefsEditor.putString("secretKey", key);
                // commit writes synchronously, so the key is persisted before the second store is
                // updated.
                loginActivity.prefsEditor.commit();
                SharedPreferences.Editor editor1 = loginActivity.tokenPref.edit();
                editor1.putString("secretKey", key);
                editor1.commit();
            }
        }
    }

    @Override
    public void onFailure(Call<List<GetGeoCodes>> call, Throwable t) {
        loginActivity.progressBar.setVisibility(View.GONE);
    }
}
