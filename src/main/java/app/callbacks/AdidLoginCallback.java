/*
 * Handles the reply to the user-details request made from the login screen. A successful body
 * whose status code decrypts to "1" has its id and token copied into the ADIDlogin screen, and
 * each missing profile field is filled with an encrypted placeholder. It then starts a geo-code
 * request, and GeoCodesCallback carries the login on from there. A status of "0" shows the
 * access-denied dialog, and any other successful reply shows a toast and the same dialog. HTTP
 * errors and network failures only show a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.GetGeoCodes;
import com.wipro.bto.project.models.UserDetailsOutput;

import java.util.List;

import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdidLoginCallback implements Callback<UserDetailsOutput> {
    public final ADIDlogin login;

    public AdidLoginCallback(ADIDlogin login) {
        this.login = login;
    }

    @Override
    public void onResponse(Call<UserDetailsOutput> call, Response<UserDetailsOutput> response) {
        login.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            UserDetailsOutput adidData = response.body();
            // All four fields must be present, and the status code, which arrives encrypted, must
            // decrypt to "1" (case ignored); a missing body or field falls to the else branch.
            if (adidData != null && adidData.getAd_id() != null && adidData.getX_auth_token() != null
                    && adidData.getStatus_code() != null && login.cipher.decrypt(adidData.getStatus_code()).equalsIgnoreCase("1"))
            {
                login.employeeAdId = adidData.getAd_id();
                // The token goes into a static field of ADIDlogin, so it is read through the class
                // rather than through this screen instance.
                ADIDlogin.apiKey = adidData.getX_auth_token();
                if (adidData.getName() != null) {
                    login.employeeName = adidData.getName();
                } else {
                    // Without a name, the ad id is shown in its place.
                    login.employeeName = login.employeeAdId;
                }
                if (adidData.getEmployee_id() != null) {
                    login.accountName = adidData.getEmployee_id();
                } else {
                    // Each missing field gets an encrypted placeholder ("0" for the employee id,
                    // "NA" for the rest), so later readers always get the encrypted form, whether
                    // or not the server sent a value.
                    login.accountName = login.cipher.encrypt("0");
                }
                if (adidData.getEmail() != null) {
                    login.pendingLabel = adidData.getEmail();
                } else {
                    login.pendingLabel = login.cipher.encrypt("NA");
                }
                if (adidData.getPhones() != null) {
                    login.pendingQuery = adidData.getPhones();
                } else {
                    login.pendingQuery = login.cipher.encrypt("NA");
                }
                if (adidData.getCountry_isd_code() != null) {
                    login.pendingKey = adidData.getCountry_isd_code();
                } else {
                    login.pendingKey = login.cipher.encrypt("NA");
                }
                if (adidData.getSex() != null) {
                    login.pendingPath = adidData.getSex();
                } else {
                    login.pendingPath = login.cipher.encrypt("NA");
                }
                if (adidData.getCity() != null) {
                    login.pendingMode = adidData.getCity();
                } else {
                    login.pendingMode = login.cipher.encrypt("NA");
                }
                if (adidData.getState() != null) {
                    login.pendingNote = adidData.getState();
                } else {
                    login.pendingNote = login.cipher.encrypt("NA");
                }
                if (adidData.getCountry() != null) {
                    login.pendingOwner = adidData.getCountry();
                } else {
                    login.pendingOwner = login.cipher.encrypt("NA");
                }
                // The bar is shown again because the geo-code request started below carries the
                // login on; GeoCodesCallback hides it when that reply arrives.
                login.progressBar.setVisibility(View.VISIBLE);
                WSICClient adService;
                adService = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                Call<List<GetGeoCodes>> geoFetch = adService.getGeoCodes(" ");
                geoFetch.enqueue(new GeoCodesCallback(login));
            } else {
                // Decrypting again separates a server answer of "0" from a missing body, a missing
                // field or another code. Both paths show the access-denied dialog, but only the
                // second also shows the failure toast.
                if (adidData!=null && adidData.getStatus_code()!=null && login.cipher.decrypt(adidData.getStatus_code()).equalsIgnoreCase("0")) {
                    ADIDlogin.showAccessDenied(login, "Please login through contractors module using phone number");
                } else {
                    Toast.makeText(login, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    ADIDlogin.showAccessDenied(login, "Please login through contractors module using phone number");
                }
            }
        } else {
            login.progressBar.setVisibility(View.GONE);
            Toast.makeText(login, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<UserDetailsOutput> call, Throwable t) {
        login.progressBar.setVisibility(View.GONE);
        Toast.makeText(login, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
