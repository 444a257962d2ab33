/*
 * Completes the login flow after the employee-details request. A successful body is read as text,
 * decrypted with the screen's band key and init vector, and parsed as JSON whose "d" object
 * supplies the band and the manager email. When a band is present, it blocks touches and posts the
 * encrypted band and manager to the server, with SubmitResponseCallback handling the reply.
 * Otherwise, and also after an unsuccessful response or a failure, it chooses the next screen from
 * the clientSecret checks. Those checks are repeated identically in three places, so any change
 * has to be made in each.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.GuidelinesActivity;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.BandDetailsInput;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that reads the employee details after login, sends the band details
 * when present and opens the next screen.
 */
public class LoginResponseCallback implements Callback<okhttp3.ResponseBody> {

    private final ADIDlogin dlogin;

    public LoginResponseCallback(ADIDlogin dlogin) {

        this.dlogin = dlogin;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {

        dlogin.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            // Starts empty, so that an IOException while reading the body still hands
            // decryptPayload a defined string.
            String encryptedResponse = "";
            String userDetails;

            try {
                encryptedResponse = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

            userDetails = dlogin.tokenHelper.decryptPayload(encryptedResponse, dlogin.bandEncryptionKey, dlogin.bandInitVector);

            // Writes the full decrypted employee details to the debug log.
            Log.d("decryptedString", userDetails);

            // If parsing fails or a key is missing, the exception is only printed, and
            // employeeBand and managerEmail keep whatever values they held before.
            try {

                JSONObject jsonObject = new JSONObject(userDetails);
                JSONObject outputObject = jsonObject.getJSONObject("d");
                dlogin.employeeBand = outputObject.getString("Employee_sub_group_text");
                dlogin.managerEmail = outputObject.getString("Project_Supervisor_mail_ID");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Because of trim(), a band made only of spaces counts as absent and takes the
            // navigation path instead.
            if (dlogin.employeeBand.trim().length() != 0) {
                String finalBand = dlogin.employeeBand;
                String finalManager = dlogin.managerEmail;

                // Touches stay blocked after this point, because this callback never clears
                // FLAG_NOT_TOUCHABLE on the submit path.
                dlogin.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                dlogin.progressBar.setVisibility(View.VISIBLE);

                WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");

                BandDetailsInput bandDetailsInput = new BandDetailsInput();

                bandDetailsInput.set_user_id(dlogin.graphUrl);
                bandDetailsInput.set_band_details(dlogin.cipher.encrypt(finalBand));
                // A blank manager email is sent as an empty string instead of being encrypted.
                if (finalManager.trim().length() != 0)
                    bandDetailsInput.set_manager_details(dlogin.cipher.encrypt(finalManager));
                else bandDetailsInput.set_manager_details("");


                client.postBandDetailstoDB(ADIDlogin.apiKey, bandDetailsInput, dlogin.geoCode2).enqueue(new SubmitResponseCallback(dlogin));
            } else {

                // Both of the first two branches open MainActivity, so clientSecret equal to "1"
                // (ignoring case) is enough to reach it. finishAffinity also closes the screens
                // below this one, while the guidelines path finishes only this screen.
                if(dlogin.clientSecret.equalsIgnoreCase("1") && dlogin.tenantId.equalsIgnoreCase("1") && dlogin.scopeValue.equalsIgnoreCase("1")) {

                    dlogin.startActivity(new Intent(dlogin, MainActivity.class));
                    dlogin.finishAffinity();
                }
                else if(dlogin.clientSecret.equalsIgnoreCase("1")){

                    dlogin.startActivity(new Intent(dlogin, MainActivity.class));
                    dlogin.finishAffinity();

                }
                else{

                    dlogin.startActivity(new Intent(dlogin, GuidelinesActivity.class));
                    dlogin.finish();
                }

            }

        } else {

            if(dlogin.clientSecret.equalsIgnoreCase("1") && dlogin.tenantId.equalsIgnoreCase("1") && dlogin.scopeValue.equalsIgnoreCase("1")){

                dlogin.startActivity(new Intent(dlogin, MainActivity.class));
                dlogin.finishAffinity();
            }
            else if(dlogin.clientSecret.equalsIgnoreCase("1")){

                dlogin.startActivity(new Intent(dlogin, MainActivity.class));
                dlogin.finishAffinity();


            }
            else{

                dlogin.startActivity(new Intent(dlogin, GuidelinesActivity.class));
                dlogin.finish();
            }

        }

    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {

        // A transport failure skips the band submission entirely and goes straight to the same
        // screen choice.
        dlogin.progressBar.setVisibility(View.GONE);

        if(dlogin.clientSecret.equalsIgnoreCase("1") && dlogin.tenantId.equalsIgnoreCase("1") && dlogin.scopeValue.equalsIgnoreCase("1")) {

            dlogin.startActivity(new Intent(dlogin, MainActivity.class));
            dlogin.finishAffinity();
        }

        else if(dlogin.clientSecret.equalsIgnoreCase("1")){

            dlogin.startActivity(new Intent(dlogin, MainActivity.class));
            dlogin.finishAffinity();

        }
        else{

            dlogin.startActivity(new Intent(dlogin, GuidelinesActivity.class));
            dlogin.finish();
        }
    }

}
