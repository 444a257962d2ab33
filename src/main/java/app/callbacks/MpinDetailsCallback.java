/*
 * Processes the all-details reply after MPIN creation and decides where the user goes next. Each
 * reply field is copied into CreateMpinActivity, with a fixed default when the field is missing.
 * Some fields are decrypted; the record id, whitelist and temp flags are kept encrypted, and their
 * defaults are encrypted to match. The firebase token is refreshed when the stored key differs.
 * The country code then picks the path: no code posts geo details via GeoCallback, a code
 * differing from geoCode4 asks a question via QuestionsCallback, and a matching code saves prefs
 * and opens the next screen.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClientFactory;
import com.wipro.bto.project.CreateMpinActivity;
import com.wipro.bto.project.GuidelinesActivity;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllDetails;
import com.wipro.bto.project.models.AllDetailsInput;
import com.wipro.bto.project.models.QuestionsInput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MpinDetailsCallback implements Callback<AllDetails> {

    public final CreateMpinActivity activity;

    public MpinDetailsCallback(CreateMpinActivity createMpinActivity) {
        this.activity = createMpinActivity;
    }

    @Override
    public void onResponse(Call<AllDetails> call, Response<AllDetails> response) {
        // Hidden up front. Branches that start another request show it again.
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            AllDetails responseBody = response.body();
            if(responseBody != null) {
                // Decrypted flags default to a plain "0", so the later equalsIgnoreCase calls
                // never receive null.
                if (responseBody.getEd_authorized_flag() != null) {
                    activity.authorizedFlag = activity.cipher.decrypt(responseBody.getEd_authorized_flag());
                } else {
                    activity.authorizedFlag = "0";
                }

                if (responseBody.getSelf_assessment_flag() != null) {
                    activity.selfAssessmentFlag = activity.cipher.decrypt(responseBody.getSelf_assessment_flag());
                } else {
                    activity.selfAssessmentFlag = "0";
                }

                if (responseBody.getDesk_booked_flag() != null) {
                    activity.deskBookedFlag = activity.cipher.decrypt(responseBody.getDesk_booked_flag());
                } else {
                    activity.deskBookedFlag = "0";
                }
                if (responseBody.getTransport_booking_flag() != null) {
                    activity.transportBookingFlag = activity.cipher.decrypt(responseBody.getTransport_booking_flag());
                } else {
                    activity.transportBookingFlag = "0";
                }

                if (responseBody.getEd_authrorized_msg() != null) {
                    activity.authorizedMessage = activity.cipher.decrypt(responseBody.getEd_authrorized_msg());
                } else {
                    // The fallback message is the plain text (decrypting the literal gave null).
                    activity.authorizedMessage = "Successful";
                }

                // The record id is kept exactly as received, still encrypted. The default is
                // encrypted too, so it has the same form when sent as the question's user id or
                // stored under "UserID".
                if (responseBody.getEd_employee_details_record_id() != null) {
                    activity.employeeRecordId = responseBody.getEd_employee_details_record_id();
                } else {
                    activity.employeeRecordId = activity.cipher.encrypt("0");
                }

                if (responseBody.get_vaccinated_flag() != null) {
                    activity.vaccinatedFlag = activity.cipher.decrypt(responseBody.get_vaccinated_flag());
                } else {
                    activity.vaccinatedFlag = "0";
                }

                // The whitelist and temp flags are also kept encrypted and written to prefs
                // unchanged; their defaults are encrypted the same way.
                if (responseBody.get_whitelist_flag() != null) {
                    activity.whitelistFlag = responseBody.get_whitelist_flag();
                } else {
                    activity.whitelistFlag = activity.cipher.encrypt("-99");
                }

                if (responseBody.get_temp_flag() != null) {
                    activity.tempFlag = responseBody.get_temp_flag();
                } else {
                    activity.tempFlag = activity.cipher.encrypt("0");
                }

                // A missing key, or one whose decryption differs from firebaseToken, triggers
                // updateFirebaseToken. The || short-circuits, so decrypt is not called with null.
                // The steps below run either way.
                if (responseBody.get_out_firebasekey() == null || !activity.cipher.decrypt(responseBody.get_out_firebasekey()).equals(activity.firebaseToken)) {
                    CreateMpinActivity.updateFirebaseToken(activity);
                }

                if (responseBody.getVip_flag() != null) {
                    String vipFlag = responseBody.getVip_flag();
                } else {
                    String encryptedVipFlag = activity.cipher.encrypt("0");
                }

                if (responseBody.getEd_emp_contact_country_code() != null) {
                    activity.countryCode = activity.cipher.decrypt(responseBody.getEd_emp_contact_country_code());
                    // geoCode4 is decrypted for the comparison but passed unchanged to the
                    // question request.
                    if (!activity.countryCode.equalsIgnoreCase(activity.cipher.decrypt(activity.geoCode4))) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        WSICClient ApiInterface3 = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                        QuestionsInput questionsInput = new QuestionsInput();
                        // The question id is encrypted like the other request fields.
                        questionsInput.set_question_id(activity.cipher.encrypt("SD05"));
                        questionsInput.set_user_id(activity.employeeRecordId);

                        ApiInterface3.getQuestionsModel(CreateMpinActivity.authToken3,questionsInput,activity.geoCode4).enqueue(new QuestionsCallback(activity));
                    } else {
                        // The country is saved twice: plain under "edCountry" and encrypted under
                        // "GEO_CODE". commit() writes synchronously, so both are stored before any
                        // navigation below.
                        SharedPreferences.Editor geoPrefsEditor = activity.geoPrefs.edit();
                        geoPrefsEditor.putString("edCountry", activity.countryCode);
                        geoPrefsEditor.putString("GEO_CODE", activity.cipher.encrypt(activity.countryCode));
                        geoPrefsEditor.commit();
                        // An authorizedFlag other than "0" or "1" matches neither branch, so the
                        // user stays on this screen with the progress bar hidden.
                        if (activity.authorizedFlag.equalsIgnoreCase("0")) {
                            CreateMpinActivity.showAccessDenied(activity,activity.authorizedMessage);
                        } else if (activity.authorizedFlag.equalsIgnoreCase("1")) {
                            activity.prefsEditor = activity.prefs.edit();
                            // The transport flag is set to "1" before saving. So on this path the
                            // stored transport flag is always "1", and the first condition below
                            // depends only on the self-assessment and desk flags.
                            activity.transportBookingFlag = "1";
                            activity.prefsEditor.putString("Desk Booking Flag", activity.cipher.encrypt(activity.deskBookedFlag));
                            activity.prefsEditor.putString("Transport Booking Flag", activity.cipher.encrypt(activity.transportBookingFlag));
                            activity.prefsEditor.putString("SelfDeclaration Flag", activity.cipher.encrypt(activity.selfAssessmentFlag));
                            activity.prefsEditor.putString("UserID", activity.employeeRecordId);
                            activity.prefsEditor.putString("Temp", activity.tempFlag);
                            activity.prefsEditor.putString("VaccinatedFlag", activity.vaccinatedFlag);
                            activity.prefsEditor.putString("VaccinationWhiteList", activity.whitelistFlag);
                            activity.prefsEditor.apply();
                            Toast.makeText(activity, activity.authorizedMessage, Toast.LENGTH_SHORT).show();
                            // Both MainActivity branches clear the task with finishAffinity. For
                            // example, self-assessment "1" with desk "0" reaches MainActivity
                            // through the second branch. Self-assessment "0" opens
                            // GuidelinesActivity and finishes only this activity.
                            if (activity.selfAssessmentFlag.equalsIgnoreCase("1") && activity.deskBookedFlag.equalsIgnoreCase("1") && activity.transportBookingFlag.equalsIgnoreCase("1")) {
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity.finishAffinity();
                            } else if (activity.selfAssessmentFlag.equalsIgnoreCase("1")) {
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity.finishAffinity();
                            } else {
                                activity.startActivity(new Intent(activity, GuidelinesActivity.class));
                                activity.finish();
                            }
                        }
                    }
                } else {
                    // No country code on record yet: submit the geo details first
                    activity.progressBar.setVisibility(View.VISIBLE);
                    WSICClient geoApiInterface = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                    AllDetailsInput allDetailsInput = new AllDetailsInput();
                    allDetailsInput.set_ad_phone(activity.adPhone);
                    allDetailsInput.set_geo_code(activity.geoCode4);
                    geoApiInterface.postGeoDetails(CreateMpinActivity.authToken3, allDetailsInput, activity.geoCode4).enqueue(new GeoCallback(activity));
                }

            }else{
                // A successful status with an empty body is handled the same way as an HTTP error.
                Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                activity.progressBar.setVisibility(View.GONE);
            }

        } else {
            Toast.makeText(activity,  R.string.failureResponse, Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailure(Call<AllDetails> call, Throwable t) {
        // On transport failure two toasts are queued in turn: the generic failure message, then
        // API_Fail.
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.API_Fail, Toast.LENGTH_SHORT).show();
    }


}
