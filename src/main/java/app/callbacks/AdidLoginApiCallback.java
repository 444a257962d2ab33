/*
 * Handles the external API details response for the ADIDlogin screen. On success it decrypts each
 * non-null field of the response into the activity's band* fields. It then uses those fields to
 * build and send an encrypted vaccination-details request, whose result goes to
 * LoginResponseCallback. Both outcomes first re-enable touches and hide the progress bar, so input
 * blocked before the first call is unblocked here. The chained request reads the band* fields
 * after the copy, so a field absent from the response keeps whatever value the activity already
 * held.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.ExternalAPIDetails;

import app.network.ApiClientFactory;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdidLoginApiCallback implements Callback<ExternalAPIDetails> {
    public final ADIDlogin loginActivity;

    public AdidLoginApiCallback(ADIDlogin dlogin) {
        this.loginActivity = dlogin;
    }

    @Override
    public void onResponse(Call<ExternalAPIDetails> call, Response<ExternalAPIDetails> response) {
        // Runs before the success check, so input is restored for HTTP error responses as well as
        // for success.
        loginActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loginActivity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            ExternalAPIDetails responseinput = response.body();

            if(responseinput != null) {
                if(responseinput.getBAND_BASE_URL()!=null){
                    // Each value is decrypted with the activity's cipher only when present; an
                    // absent field leaves the previous value in place.
                    loginActivity.bandBaseUrl = loginActivity.cipher.decrypt(responseinput.getBAND_BASE_URL());
                }if(responseinput.getBAND_ENDPOINT()!=null){
                    loginActivity.bandEndpoint = loginActivity.cipher.decrypt(responseinput.getBAND_ENDPOINT());
                }if(responseinput.getBAND_ACCESSTOKEN()!=null){
                    loginActivity.bandAccessToken = loginActivity.cipher.decrypt(responseinput.getBAND_ACCESSTOKEN());
                    // The access token is decrypted twice: once as the header token and once as
                    // the key that tokenHelper.encrypt uses for the request body below.
                    loginActivity.bandEncryptionKey = loginActivity.cipher.decrypt(responseinput.getBAND_ACCESSTOKEN());
                }if(responseinput.getBAND_OCP_APIM_SUBSCRIPTION_KEY()!=null){
                    loginActivity.bandSubscriptionKey = loginActivity.cipher.decrypt(responseinput.getBAND_OCP_APIM_SUBSCRIPTION_KEY());
                }if(responseinput.getBAND_BASICAUTH()!=null){
                    loginActivity.bandBasicAuth = loginActivity.cipher.decrypt(responseinput.getBAND_BASICAUTH());
                }if(responseinput.getBAND_AUTH()!=null){
                    loginActivity.bandAuth = loginActivity.cipher.decrypt(responseinput.getBAND_AUTH());
                }if(responseinput.getBAND_INITVECTOR()!=null){
                    loginActivity.bandInitVector = loginActivity.cipher.decrypt(responseinput.getBAND_INITVECTOR());
                }

            }
            // The bar was hidden on entry; it is shown again because the chained request starts
            // here.
            loginActivity.progressBar.setVisibility(View.VISIBLE);
            loginActivity.progressBar.setVisibility(View.VISIBLE);
            // The account name is stored encrypted, so it is decrypted, placed in a one-field JSON
            // object, and the whole string is then encrypted with bandEncryptionKey and
            // bandInitVector.
            String requestString="{\"PERNR\":\" "+loginActivity.cipher.decrypt(loginActivity.accountName)+"\"}";
            RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"),loginActivity.tokenHelper.encrypt(requestString,loginActivity.bandEncryptionKey,loginActivity.bandInitVector));

            // The service is built against the decrypted bandBaseUrl; the endpoint path, token,
            // auth headers and subscription key all come from the same response.
            WSICClient vaccineAPI = ApiClientFactory.createService(WSICClient.class,loginActivity.bandBaseUrl);
            vaccineAPI.getVaccinationDetailsnew(loginActivity.bandEndpoint,loginActivity.bandAccessToken,loginActivity.bandBasicAuth,loginActivity.bandAuth,requestbody,loginActivity.bandSubscriptionKey)
                    .enqueue(new LoginResponseCallback(loginActivity));

        }
    }

    @Override
    public void onFailure(Call<ExternalAPIDetails> call, Throwable t) {
        // Network failure only restores input and hides the bar; no chained request is made and no
        // message is shown.
        loginActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loginActivity.progressBar.setVisibility(View.GONE);
    }
}
