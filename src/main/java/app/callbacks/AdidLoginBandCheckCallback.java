/*
 * Handles the reply to the employee check that AdidLoginDetailsCallback starts on the "IND" path.
 * It first makes the login screen usable again, then reads only the first list entry and decrypts
 * its user id and band details with the login screen's cipher. A user id of "-1", band details
 * that are present, missing data, an error response or a network failure all end in the same
 * screen choice, driven by clientSecret, tenantId and scopeValue. The one exception is a known
 * user without band details, which starts a second request handled by AdidLoginApiCallback.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.GuidelinesActivity;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.checkValidADIDorEmployeeIDOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdidLoginBandCheckCallback implements Callback<List<checkValidADIDorEmployeeIDOutput>> {
    /**
     * Login activity used as the Intent context and as the store for the cipher, the progress bar
     * and the decrypted flags this callback reads.
     */
    public final ADIDlogin login;

    public AdidLoginBandCheckCallback(ADIDlogin login) {
        this.login = login;
    }

    @Override
    public void onResponse(@NonNull Call<List<checkValidADIDorEmployeeIDOutput>> call, @NonNull Response<List<checkValidADIDorEmployeeIDOutput>> response) {
        // Touches were blocked and the progress bar shown before this call was enqueued. Both are
        // undone first so the screen is usable on every branch, until the follow-up request sets
        // them again.
        login.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        login.progressBar.setVisibility(View.GONE);
        List<checkValidADIDorEmployeeIDOutput> adidOutputs;
        if (response.isSuccessful()) {
            adidOutputs = response.body();
            // Only element 0 is examined. A null body, an empty list or a missing status flag
            // skips to the default screen choice in the matching else.
            if (adidOutputs != null && adidOutputs.size() != 0 && adidOutputs.get(0).get_status_flag() != null) {
                if (adidOutputs.get(0).getUser_id_() != null) {
                    String userId = login.cipher.decrypt(adidOutputs.get(0).getUser_id_());
                    // The decrypted id is compared ignoring case; "-1" skips the band check
                    // completely.
                    if (userId.equalsIgnoreCase("-1")) {
                        // Screen choice: when clientSecret is "1", MainActivity opens and
                        // finishAffinity clears the task, whatever tenantId and scopeValue hold.
                        // Otherwise GuidelinesActivity opens and only this activity finishes. For
                        // example, clientSecret "1" with tenantId "0" fails the first test, passes
                        // the second and gives MainActivity.
                        if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
                            login.startActivity(new Intent(login, MainActivity.class));
                            login.finishAffinity();
                        } else if (login.clientSecret.equalsIgnoreCase("1")) {
                            login.startActivity(new Intent(login, MainActivity.class));
                            login.finishAffinity();
                        } else {
                            login.startActivity(new Intent(login, GuidelinesActivity.class));
                            login.finish();
                        }
                    } else {
                        if (adidOutputs.get(0).get_band_details() != null) {
                            String bandDetails = login.cipher.decrypt(adidOutputs.get(0).get_band_details());
                            // Whitespace-only band details count as empty, so a value of "  " sets
                            // the flag to "0".
                            if (bandDetails.trim().length() != 0) {
                                login.bandDetailsFlag = "1";
                            } else
                                login.bandDetailsFlag = "0";
                        } else {
                            login.bandDetailsFlag = "0";
                        }
                        // bandDetailsFlag is assigned on every path just above, so it never keeps
                        // a value from an earlier response when it is read here.
                        if (login.bandDetailsFlag.equals("1")) {
                            if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
                                login.startActivity(new Intent(login, MainActivity.class));
                                login.finishAffinity();
                            } else if (login.clientSecret.equalsIgnoreCase("1")) {
                                login.startActivity(new Intent(login, MainActivity.class));
                                login.finishAffinity();
                            } else {
                                login.startActivity(new Intent(login, GuidelinesActivity.class));
                                login.finish();
                            }

                        } else {
                            // Touches are blocked and the progress bar shown again for the
                            // follow-up request, and this callback returns with them still set.
                            login.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            login.progressBar.setVisibility(View.VISIBLE);
                            WSICClient apiService = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                            // The static apiKey and geoCode2 are passed unchanged, the same values
                            // the details request used.
                            apiService.getExtApiDetails(ADIDlogin.apiKey, login.geoCode2).enqueue(new AdidLoginApiCallback(login));
                        }
                    }
                } else {
                    // No user id in the first entry: same flag-based screen choice as above.
                    if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
                        login.startActivity(new Intent(login, MainActivity.class));
                        login.finishAffinity();
                    } else if (login.clientSecret.equalsIgnoreCase("1")) {
                        login.startActivity(new Intent(login, MainActivity.class));
                        login.finishAffinity();
                    } else {
                        login.startActivity(new Intent(login, GuidelinesActivity.class));
                        login.finish();
                    }
                }
            } else {
                if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
                    login.startActivity(new Intent(login, MainActivity.class));
                    login.finishAffinity();
                } else if (login.clientSecret.equalsIgnoreCase("1")) {
                    login.startActivity(new Intent(login, MainActivity.class));
                    login.finishAffinity();
                } else {
                    login.startActivity(new Intent(login, GuidelinesActivity.class));
                    login.finish();
                }
            }
        } else {
            // A non-2xx reply shows no message to the user and falls through to the same
            // flag-based screen choice.
            if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
                login.startActivity(new Intent(login, MainActivity.class));
                login.finishAffinity();
            } else if (login.clientSecret.equalsIgnoreCase("1")) {
                login.startActivity(new Intent(login, MainActivity.class));
                login.finishAffinity();
            } else {
                login.startActivity(new Intent(login, GuidelinesActivity.class));
                login.finish();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<checkValidADIDorEmployeeIDOutput>> call, @NonNull Throwable t) {
        // A network failure also moves the user on with the same flag-based choice, so login does
        // not stop at this check.
        if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
            login.startActivity(new Intent(login, MainActivity.class));
            login.finishAffinity();
        } else if (login.clientSecret.equalsIgnoreCase("1")) {
            login.startActivity(new Intent(login, MainActivity.class));
            login.finishAffinity();
        } else {
            login.startActivity(new Intent(login, GuidelinesActivity.class));
            login.finish();
        }
    }
}
