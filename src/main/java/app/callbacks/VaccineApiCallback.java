/*
 * Chains two requests for DeskBooking's vaccine check. The first response supplies encrypted
 * connection details, and the second request uses them to fetch vaccination details. The decrypted
 * values are stored in DeskBooking fields such as towerText (base URL) and campusText (endpoint).
 * The chained call reads them straight back, so this callback and VaccineCheckCallback share state
 * only through the DeskBooking object.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.ExternalAPIDetails;

import app.network.ApiClientFactory;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that decrypts the external API details into fields of the given DeskBooking,
 * then chains a second request whose result goes to VaccineCheckCallback.
 */
public class VaccineApiCallback implements Callback<ExternalAPIDetails>  {
    public final DeskBooking deskBooking;

    public VaccineApiCallback(DeskBooking deskBooking) {
        this.deskBooking=deskBooking;

    }

    @Override
    public void onResponse(Call<ExternalAPIDetails> call, Response<ExternalAPIDetails> response) {
        // The indicator is hidden on entry, so error responses and empty bodies leave it hidden.
        deskBooking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            ExternalAPIDetails responseinput = response.body();
            if(responseinput != null) {
                if(responseinput.getVACCINE_BASE_URL()!=null){
                    // Base URL goes to towerText, endpoint to campusText, access token to
                    // timeSlotText and stateText, basic auth to bookingTypeText, auth to cityText,
                    // subscription key to statusText and init vector to countryText; a missing
                    // field keeps its earlier value.
                    deskBooking.towerText = deskBooking.cipher.decrypt(responseinput.getVACCINE_BASE_URL());
                }if(responseinput.getVACCINE_ENDPOINT()!=null){
                    deskBooking.campusText = deskBooking.cipher.decrypt(responseinput.getVACCINE_ENDPOINT());
                }if(responseinput.getVACCINE_ACCESSTOKEN()!=null){
                    deskBooking.timeSlotText = deskBooking.cipher.decrypt(responseinput.getVACCINE_ACCESSTOKEN());
                    // stateText, the second copy of the token, serves as the key for
                    // fieldLoader.encrypt below, with countryText as its init vector.
                    deskBooking.stateText = deskBooking.cipher.decrypt(responseinput.getVACCINE_ACCESSTOKEN());
                }if(responseinput.getVACCINE_BASICAUTH()!=null){
                    deskBooking.bookingTypeText = deskBooking.cipher.decrypt(responseinput.getVACCINE_BASICAUTH());
                }if(responseinput.getVACCINE_AUTH()!=null){
                    deskBooking.cityText = deskBooking.cipher.decrypt(responseinput.getVACCINE_AUTH());
                }if(responseinput.getVACCINE_OCP_APIM_SUBSCRIPTION_KEY()!=null){
                    deskBooking.statusText = deskBooking.cipher.decrypt(responseinput.getVACCINE_OCP_APIM_SUBSCRIPTION_KEY());
                }if(responseinput.getVACCINE_INITVECTOR()!=null){
                    deskBooking.countryText = deskBooking.cipher.decrypt(responseinput.getVACCINE_INITVECTOR());
                }
                // Shown again because a second request starts; VaccineCheckCallback is
                // the next place that can hide it.
                deskBooking.progressIndicator.setVisibility(View.VISIBLE);
                // lastAdidText is placed in the Pernr field without decryption, and the whole JSON
                // string is then encrypted before it is sent.
                String requestString="{\"Pernr\":\" "+deskBooking.lastAdidText+"\"}";
                RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"),
                        deskBooking.fieldLoader.encrypt(requestString,deskBooking.stateText,deskBooking.countryText));
                WSICClient staffapi = ApiClientFactory.createService(WSICClient.class, deskBooking.towerText);
                staffapi.getVaccinationDetailsnew(deskBooking.campusText,deskBooking.timeSlotText,deskBooking.bookingTypeText,deskBooking.cityText,requestbody,deskBooking.statusText)
                        .enqueue(new VaccineCheckCallback(deskBooking));
            }
        }
    }



    @Override
    public void onFailure(Call<ExternalAPIDetails> call, Throwable t) {
        // A failure hides the indicator only; no second request is made.
        deskBooking.progressIndicator.setVisibility(View.GONE);
    }
}
