/*
 * Handles the user details returned after MPIN verification. Each flag is decoded into a field of
 * the VerifyMpinActivity with a fallback of "0", though some fields keep the ciphertext as
 * received. The Firebase token is registered again when the server's copy is missing or differs.
 * The contact country code then picks the next step: a country that differs from the current geo
 * code loads questions through VerifyMpinQuestionsCallback, a missing code posts geo details
 * through VerifyMpinCallback, and a matching code saves the flags and opens the next screen. These
 * activity fields are the state that those callbacks and screens rely on.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.GuidelinesActivity;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.VerifyMpinActivity;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllDetails;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.QuestionsInput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMpinResponseCallback implements Callback<AllDetails> {
    public final VerifyMpinActivity activity;

    public VerifyMpinResponseCallback(VerifyMpinActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(Call<AllDetails> call, Response<AllDetails> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            AllDetails result = response.body();
            if (result != null) {
                if (result.getEd_authorized_flag() != null) {
                    // adId later gates access: "0" shows the access-denied dialog and "1"
                    // continues.
                    activity.adId = activity.cipher.decrypt(result.getEd_authorized_flag());
                } else {
                    activity.adId = "0";
                }
                if (result.getSelf_assessment_flag() != null) {
                    activity.loginType = activity.cipher.decrypt(result.getSelf_assessment_flag());
                } else {
                    activity.loginType = "0";
                }
                if (result.getDesk_booked_flag() != null) {
                    activity.unusedCode = activity.cipher.decrypt(result.getDesk_booked_flag());
                } else {
                    activity.unusedCode = "0";
                }
                if (result.getTransport_booking_flag() != null) {
                    activity.unusedText = activity.cipher.decrypt(result.getTransport_booking_flag());
                } else {
                    activity.unusedText = "0";
                }
                if (result.getEd_authrorized_msg() != null) {
                    activity.tempName = activity.cipher.decrypt(result.getEd_authrorized_msg());
                } else {
                    // The fallback message is the plain text (decrypting the literal gave null).
                    activity.tempName = "Successful";
                }
                if (result.getEd_employee_details_record_id() != null) {
                    // The record id is kept encrypted as received. The fallback encrypts "0", so
                    // tempValue always holds ciphertext and can be sent as the user id unchanged.
                    activity.tempValue = result.getEd_employee_details_record_id();
                } else {
                    activity.tempValue = activity.cipher.encrypt("0");
                }
                if (result.get_vaccinated_flag() != null) {
                    activity.placeholderA = activity.cipher.decrypt(result.get_vaccinated_flag());
                } else {
                    activity.placeholderA = "0";
                }
                if (result.get_whitelist_flag() != null) {
                    // Kept encrypted as received, like the user id. The fallback is "-99"
                    // encrypted.
                    activity.placeholderB = result.get_whitelist_flag();
                } else {
                    activity.placeholderB = activity.cipher.encrypt("-99");
                }
                if (result.getVip_flag() != null) {
                    result.getVip_flag();
                } else {
                    activity.cipher.encrypt("0");
                }
                if (result.get_temp_flag() != null) {
                    // Kept encrypted as received. The fallback is "0" encrypted.
                    activity.emptyValue = result.get_temp_flag();
                } else {
                    activity.emptyValue = activity.cipher.encrypt("0");
                }
                // The token is registered again when the server has no key or its decoded key
                // differs from the activity's firebaseToken.
                if (result.get_out_firebasekey() != null) {
                    String firstKey = activity.cipher.decrypt(result.get_out_firebasekey());
                    if (!firstKey.equals(activity.firebaseToken)) {
                        activity.registerFirebaseToken(activity);
                    }
                } else {
                    activity.registerFirebaseToken(activity);
                }

                // GEO check

                if (result.getEd_emp_contact_country_code() != null) {
                    activity.blankValue = activity.cipher.decrypt(result.getEd_emp_contact_country_code());
                    // geoCode30 holds ciphertext, so it is decoded before being compared
                    // case-insensitively with the decoded country.
                    if (!activity.blankValue.equalsIgnoreCase(activity.cipher.decrypt(activity.geoCode30))) {
                        // Country differs from the current geo code: load the questions first
                        activity.progressBar.setVisibility(View.VISIBLE);
                        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                        QuestionsInput requestBody = new QuestionsInput();
                        // The question id is encrypted here. tempValue is already ciphertext and
                        // is sent as is.
                        requestBody.set_question_id(activity.cipher.encrypt("SD05"));
                        requestBody.set_user_id(activity.tempValue);
                        client.getQuestionsModel(VerifyMpinActivity.authToken, requestBody, activity.geoCode30)
                                .enqueue(new VerifyMpinQuestionsCallback(activity));
                    } else {
                        // The country is saved in plain text as edCountry and encrypted as
                        // GEO_CODE. DeskBookingResponseCallback reads edCountry for its "IND"
                        // check.
                        SharedPreferences.Editor geoEditor = activity.geoPrefs.edit();
                        geoEditor.putString("edCountry", activity.blankValue);
                        geoEditor.putString("GEO_CODE", activity.cipher.encrypt(activity.blankValue));
                        geoEditor.commit();


                        // An adId other than "0" or "1" does nothing further. The progress bar was
                        // already hidden at the top.
                        if (activity.adId.equalsIgnoreCase("0")) {

                            VerifyMpinActivity.showAccessDeniedDialog(activity, activity.tempName);

                        } else if (activity.adId.equalsIgnoreCase("1")) {

                                activity.prefsEditor = activity.prefs.edit();

                                // The transport flag is forced to "1" before saving, so the stored
                                // Transport Booking Flag is always "1" on this path.
                                activity.unusedText = "1";
                                // The desk, transport and self-declaration flags are encrypted
                                // again from their decoded values. UserID, Temp and
                                // VaccinationWhiteList keep the received ciphertext, and
                                // VaccinatedFlag is stored decoded. apply() saves asynchronously.
                                activity.prefsEditor.putString("Desk Booking Flag", activity.cipher.encrypt(activity.unusedCode));
                                activity.prefsEditor.putString("Transport Booking Flag", activity.cipher.encrypt(activity.unusedText));
                                activity.prefsEditor.putString("SelfDeclaration Flag", activity.cipher.encrypt(activity.loginType));
                                activity.prefsEditor.putString("UserID", activity.tempValue);
                                activity.prefsEditor.putString("Temp", activity.emptyValue);
                                activity.prefsEditor.putString("VaccinatedFlag", activity.placeholderA);
                                activity.prefsEditor.putString("VaccinationWhiteList", activity.placeholderB);
                                activity.prefsEditor.apply();
                                Toast.makeText(activity, activity.tempName, Toast.LENGTH_SHORT).show();
                                // The first and last branches both open MainActivity, so in effect
                                // a loginType of "1" opens MainActivity and then finishAffinity
                                // closes the task's activities. Any other value opens
                                // GuidelinesActivity and finishes only this activity, returning
                                // before finishAffinity.
                                if ((activity.loginType.equalsIgnoreCase("1") && activity.unusedCode.equalsIgnoreCase("1") && activity.unusedText.equalsIgnoreCase("1"))) {
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                } else if (!(activity.loginType.equalsIgnoreCase("1"))) {
                                    activity.startActivity(new Intent(activity, GuidelinesActivity.class));
                                    activity.finish();
                                    return;
                                } else {
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                }

                                activity.finishAffinity();

                        }
                    }

                } else {
                    // With no country code, geo details are requested by phone number and the
                    // reply goes to VerifyMpinCallback.
                    activity.progressBar.setVisibility(View.VISIBLE);
                    WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                    AllDetailsInput requestBody = new AllDetailsInput();
                    requestBody.set_ad_phone(activity.mobile);
                    requestBody.set_geo_code(activity.geoCode30);
                    client.postGeoDetails(VerifyMpinActivity.authToken, requestBody, activity.geoCode30)
                            .enqueue(new VerifyMpinCallback(activity));

                }
            } else {
                // A successful response with an empty body is treated like a failure.
                Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                activity.progressBar.setVisibility(View.GONE);
            }
        } else {
            // Show Error Toast
            Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<AllDetails> call, Throwable t) {
        // Network failure: the toast is shown and the progress bar is hidden.
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
