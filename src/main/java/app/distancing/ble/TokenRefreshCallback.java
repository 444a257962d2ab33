/*
 * Stores a refreshed auth token from the server both in preferences and on the monitor, so later
 * submissions use it.
 */
package app.distancing.ble;

import com.wipro.bto.project.models.XAuthTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenRefreshCallback implements Callback<XAuthTokenResponse> {

    public final DistancingMonitor monitor;

    @Override
    public void onResponse(Call<XAuthTokenResponse> call, Response<XAuthTokenResponse> response) {
        // Error responses, null bodies and missing tokens leave the old token in place.
        if (response.isSuccessful()) {
            XAuthTokenResponse newToken = response.body();
            if(newToken!=null && newToken.getNew_x_auth_token()!=null) {
                String token = newToken.getNew_x_auth_token();
                monitor.editor = monitor.PreviousPref.edit();
                monitor.editor.putString("X_AUTH_TOKEN",token);
                // commit writes synchronously, so the new token is already persisted when
                // monitor.token changes.
                monitor.editor.commit();
                monitor.token = token;
            }
        }
    }

    @Override
    public void onFailure(Call<XAuthTokenResponse> call, Throwable t) {
    }

    public TokenRefreshCallback(DistancingMonitor distancingMonitor) {
        this.monitor = distancingMonitor;
    }
}
