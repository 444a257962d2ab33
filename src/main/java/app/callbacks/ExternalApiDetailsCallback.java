/*
 * First of two chained requests for MeetingRoomBooking_NewBooking. It decrypts connection settings
 * from the reply into activity fields whose names do not reflect their contents: emptyText2 holds
 * the base URL, emptyText3 the endpoint, emptyText1 and emptyText5 the access token, defaultRemark
 * the basic auth, emptyText4 the auth, defaultSeatCount the subscription key and emptyText6 the
 * init vector. It then encrypts a JSON payload built from searchTerm and sends it to the decrypted
 * base URL. VaccinationStatusCallback handles that reply.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.ExternalAPIDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExternalApiDetailsCallback implements Callback<ExternalAPIDetails> {

    public final MeetingRoomBooking_NewBooking activity;

    public ExternalApiDetailsCallback(MeetingRoomBooking_NewBooking activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ExternalAPIDetails> call, Response<ExternalAPIDetails> response) {
        // An unsuccessful response or a null body only hides the bar, and the chain stops.
        activity.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            final ExternalAPIDetails body = response.body();
            if(body != null) {
                // Each field is overwritten only when present, so a missing one keeps whatever
                // value the activity already held.
                if (body.getVACCINE_BASE_URL() != null)
                    activity.emptyText2 = activity.cipher.decrypt(body.getVACCINE_BASE_URL());
                if (body.getVACCINE_ENDPOINT() != null)
                    activity.emptyText3 = activity.cipher.decrypt(body.getVACCINE_ENDPOINT());
                if (body.getVACCINE_ACCESSTOKEN() != null) {
                    activity.emptyText1 = activity.cipher.decrypt(body.getVACCINE_ACCESSTOKEN());
                    // The token goes to two fields: emptyText5 feeds encryptPayload and emptyText1
                    // is sent with the request.
                    activity.emptyText5 = activity.cipher.decrypt(body.getVACCINE_ACCESSTOKEN());
                }
                if (body.getVACCINE_BASICAUTH() != null)
                    activity.defaultRemark = activity.cipher.decrypt(body.getVACCINE_BASICAUTH());
                if (body.getVACCINE_AUTH() != null)
                    activity.emptyText4 = activity.cipher.decrypt(body.getVACCINE_AUTH());
                if (body.getVACCINE_OCP_APIM_SUBSCRIPTION_KEY() != null)
                    activity.defaultSeatCount = activity.cipher.decrypt(body.getVACCINE_OCP_APIM_SUBSCRIPTION_KEY());
                if (body.getVACCINE_INITVECTOR() != null)
                    activity.emptyText6 = activity.cipher.decrypt(body.getVACCINE_INITVECTOR());

                // The indicator returns for the second request, which VaccinationStatusCallback
                // finishes.
                activity.progressBar.setVisibility(View.VISIBLE);
                // A one-field JSON object keyed Pernr, built from the activity's searchTerm.
                String body1 = "{\"Pernr\":\" " + activity.searchTerm + "\"}";
                // The payload is encrypted with the access token and init vector, and the
                // ciphertext is sent as the application/json body.
                okhttp3.RequestBody postBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), activity.requestHelper.encryptPayload(body1, activity.emptyText5, activity.emptyText6));
                // The base URL comes from the reply, so VACCINE_BASE_URL must have been set now or
                // earlier.
                WSICClient client = ApiClientFactory.create(WSICClient.class, activity.emptyText2);
                // Arguments go in the order endpoint, token, basic auth, auth, body, subscription
                // key.
                client.getVaccinationDetailsnew(activity.emptyText3, activity.emptyText1, activity.defaultRemark, activity.emptyText4, postBody, activity.defaultSeatCount)
                        .enqueue(new VaccinationStatusCallback(activity));
            }
        }
    }

    @Override
    public void onFailure(Call<ExternalAPIDetails> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
