/*
 * Retrofit callback that checks whether the signed-in user may open team desk booking. It
 * re-enables touch on MainActivity and hides its progress bar, then reads only the first element
 * of the returned list. The decrypted user id, whitelist flag and active flag decide between two
 * outcomes: DeskBooking is started and two preference values are saved, or a not-authorized toast
 * is shown. An unsuccessful response, an empty list, a missing status flag or user id, and an
 * unknown user all end without any message.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.models.checkValidADIDorEmployeeIDOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAuthCallback implements Callback<List<checkValidADIDorEmployeeIDOutput>> {

    public final MainActivity mainActivity;

    @Override
    public void onResponse(Call<List<checkValidADIDorEmployeeIDOutput>> call, Response<List<checkValidADIDorEmployeeIDOutput>> response) {

        // Clearing FLAG_NOT_TOUCHABLE lets the window take touches again before any branch below
        // runs.
        mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mainActivity.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            List<checkValidADIDorEmployeeIDOutput> outputList = response.body();
            if (outputList != null && outputList.size() != 0) {

                // The status flag is only checked for presence; its value is never decrypted or
                // compared.
                if (outputList.get(0).get_status_flag() != null) {
                    if (outputList.get(0).getUser_id_() != null) {

                        String user = mainActivity.cipher.decrypt(outputList.get(0).getUser_id_());

                        // These defaults fail the check below, so a user lacking a whitelist flag
                        // or active flag is refused.
                        String whitelistedFlag = "-1";
                        String isActiveFlag = "0";

                        if (user.equalsIgnoreCase("-1")) {
                            /*user Not Found in database*/

                            /*Do nothing*/

                        } else {
                            /*Found in database*/

                            if (outputList.get(0).get_whitelist_flag() != null) {
                                whitelistedFlag = mainActivity.cipher.decrypt(outputList.get(0).get_whitelist_flag());
                            }
                            /* WHITELIST_FLAG = 3 -> user may use Team Booking,
                               ACTIVE_FLAG = 1 -> Active User */


                            if (outputList.get(0).get_isactive() != null) {

                                isActiveFlag = mainActivity.cipher.decrypt(outputList.get(0).get_isactive());
                                // The active value is normalized: a decrypted "true" in any case
                                // becomes "1", and anything else becomes "0".
                                if (isActiveFlag.equalsIgnoreCase("true")) {
                                    isActiveFlag = "1";
                                } else {
                                    isActiveFlag = "0";
                                }
                            }


                            // For example, whitelist "3" with active "TRUE" passes, while
                            // whitelist "3" with active "false", or whitelist "2", gets the toast.
                            if (whitelistedFlag.equalsIgnoreCase("3") &&
                                    isActiveFlag.equalsIgnoreCase("1")) {


                             /*User is BTO User. Hence Whitelisted. And
                             able to use Team Booking*/

                                Intent intent = new Intent(mainActivity, DeskBooking.class);
                                mainActivity.startActivity(intent);

                                // A fresh editor is taken from prefs, and commit writes both
                                // values synchronously, after DeskBooking has already been asked
                                // to start.
                                mainActivity.prefsEditor = mainActivity.prefs.edit();
                                mainActivity.prefsEditor.putString("purpose_vaccination_count", mainActivity.vaccinationCount);
                                mainActivity.prefsEditor.putString("MainActivity_TeamBooking", "True");
                                mainActivity.prefsEditor.commit();


                            } else {

                                /*User not whitelisted/not BTO User/Not authorized.
                                 * showing message that you don't have authorization
                                 * to use this functionality*/

                                Toast.makeText(mainActivity, "You are not authorized to use this functionality", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Network failures give no message; touch comes back and the progress bar is cleared.
     */
    @Override
    public void onFailure(Call<List<checkValidADIDorEmployeeIDOutput>> call, Throwable t) {
        mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mainActivity.progressBar.setVisibility(View.GONE);
    }


    /**
     * The activity passed here supplies the window flags, progress bar, cipher and preferences,
     * and launches DeskBooking.
     */
    public UserAuthCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
