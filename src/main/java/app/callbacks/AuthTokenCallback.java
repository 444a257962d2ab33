/*
 * Handles the reply to a token-refresh request: when the call succeeds and the body carries a new
 * token, the token is saved to the owner's preferences under "X_AUTH_TOKEN" and copied into the
 * owner's authToken field.
 */
package app.callbacks;

import com.wipro.bto.project.models.XAuthTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthTokenCallback implements Callback<XAuthTokenResponse> {
    public AuthTokenCallback(BaseActivity act) {
        owner = act;
    }

    public final BaseActivity owner;

    @Override
    public void onResponse(Call<XAuthTokenResponse> call, Response<XAuthTokenResponse> response) {
        if (response.isSuccessful()) {
            XAuthTokenResponse response1 = response.body();
            // A missing body or missing token leaves the stored token unchanged, as does a failed
            // call.
            if (response1 == null || response1.getNew_x_auth_token() == null) {
            } else {
                String token = response1.getNew_x_auth_token();
                owner.editor = owner.prefs.edit();
                owner.editor.putString("X_AUTH_TOKEN", token);
                owner.editor.commit();
                owner.authToken = token;
            }
        }
    }

    @Override
    public void onFailure(Call<XAuthTokenResponse> call, Throwable t) {
    }

}
