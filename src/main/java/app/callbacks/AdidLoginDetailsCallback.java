/*
 * Processes the employee-details reply for the login screen. Each returned field is either
 * decrypted into a field of ADIDlogin or kept encrypted, with a fallback when it is absent, and
 * the Firebase token is pushed when the returned key does not match. The country code then sets
 * the route: a mismatch with geoCode2 goes to sendGeoDetails. A match saves the profile and flags
 * to prefs and geoPrefs, then either starts the "IND" band check through
 * AdidLoginBandCheckCallback or picks MainActivity or GuidelinesActivity from the flags.
 * AdidLoginBandCheckCallback reads the flags assigned here, so these assignments must come before
 * that request.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.wipro.bto.project.ADIDlogin;
import com.wipro.bto.project.GuidelinesActivity;
import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.AllDetails;
import com.wipro.bto.project.models.CheckValidADIDorEmployeeIDInput;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the login lookup response: decrypts the returned flags into fields of the login screen,
 * saves them to preferences and picks the next screen.
 */
public class AdidLoginDetailsCallback implements Callback<AllDetails> {

    /**
     * Login activity used as the toast and Intent context and as the shared holder for the fields
     * that later callbacks read.
     */
    public final ADIDlogin login;

    public AdidLoginDetailsCallback(ADIDlogin login) {
        this.login = login;
    }

    @Override
    public void onFailure(Call<AllDetails> call, Throwable t) {
        // Two toasts are shown on failure.
        Toast.makeText(login, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        // The failure path changes no login fields, so any values from an earlier response are
        // kept and the user stays on the login screen.
        login.progressBar.setVisibility(View.GONE);
        Toast.makeText(login, R.string.API_Fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<AllDetails> call, Response<AllDetails> response) {
        // The progress bar is hidden first so every branch below, including errors, leaves it
        // hidden.
        login.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            AllDetails responseObject = response.body();
            // A null body only shows a toast at the end of this method, with no navigation.
            if (responseObject != null) {
                if (responseObject.getEd_authorized_flag() != null) {
                    // Each flag arrives encrypted; a missing flag falls back to plain "0", so the
                    // later equalsIgnoreCase checks never see null.
                    login.clientId = login.cipher.decrypt(responseObject.getEd_authorized_flag());
                } else {
                    login.clientId = "0";
                }

                if (responseObject.getSelf_assessment_flag() != null) {
                    // clientSecret holds the self-assessment flag. Together with tenantId and
                    // scopeValue it drives the screen choice at the end of this method and in
                    // AdidLoginBandCheckCallback.
                    login.clientSecret = login.cipher.decrypt(responseObject.getSelf_assessment_flag());
                } else {
                    login.clientSecret = "0";
                }

                if (responseObject.getDesk_booked_flag() != null) {
                    login.tenantId = login.cipher.decrypt(responseObject.getDesk_booked_flag());
                } else {
                    login.tenantId = "0";
                }

                if (responseObject.getTransport_booking_flag() != null) {
                    login.scopeValue = login.cipher.decrypt(responseObject.getTransport_booking_flag());
                } else {
                    login.scopeValue = "0";
                }

                if (responseObject.getEd_authrorized_msg() != null) {
                    login.authorizedMessage = login.cipher.decrypt(responseObject.getEd_authrorized_msg());
                } else {
                    // Unlike the flags, the message falls back to "Successful". That text is then
                    // either shown as a toast on the allowed path or passed to showAccessDenied.
                    login.authorizedMessage = "Successful";
                }

                if (responseObject.get_vaccinated_flag() != null) {
                    // paddingX stays decrypted and is later saved under VaccinatedFlag in that
                    // form.
                    login.paddingX = login.cipher.decrypt(responseObject.get_vaccinated_flag());
                } else {
                    login.paddingX = "0";
                }

                if (responseObject.getEd_employee_details_record_id() != null) {
                    // These values stay in encrypted form, since they are stored as-is in
                    // preferences below; their defaults are therefore encrypted too.
                    login.graphUrl = responseObject.getEd_employee_details_record_id();
                } else {
                    // graphUrl is saved under UserID, so its "0" fallback is encrypted to match
                    // the form of a real value.
                    login.graphUrl = login.cipher.encrypt("0");
                }

                if (responseObject.get_whitelist_flag() != null) {
                    login.paddingY = responseObject.get_whitelist_flag();
                } else {
                    // The fallback "-99" is encrypted so VaccinationWhiteList always holds cipher
                    // text.
                    login.paddingY = login.cipher.encrypt("-99");
                }

                if (responseObject.getEd_emp_mail_id() != null) {
                    login.paddingZ = login.cipher.decrypt(responseObject.getEd_emp_mail_id());
                } else {
                    // An empty string is kept as the default here, not "0".
                    login.paddingZ = "";
                }

                // The token is pushed only when the stored key is missing or differs from the
                // current one; a matching key needs no action.
                if (responseObject.get_out_firebasekey() != null && login.cipher.decrypt(responseObject.get_out_firebasekey()).equals(login.firebaseKey)) {

                } else {
                    // Also runs when no key came back, since the null test fails first.
                    ADIDlogin.pushFirebaseToken(login);
                }

                if (responseObject.get_temp_flag() != null) {
                    // pendingHeader is kept encrypted and saved under "Temp".
                    login.pendingHeader = responseObject.get_temp_flag();
                } else {
                    login.pendingHeader = login.cipher.encrypt("0");
                }
                if (responseObject.get_vaccine_buffer_days() != null) {
                    // paddingB0 is saved decrypted under FirstDoseBufferDays.
                    login.paddingB0 = login.cipher.decrypt(responseObject.get_vaccine_buffer_days());
                } else {
                    // Defaults to 84 when the server sends no buffer-day count.
                    login.paddingB0 = "84";
                }

                if (responseObject.get_last_vaccine_date() != null) {
                    // paddingC0 is saved under LatestVaccinationDate; an absent date is stored as
                    // an empty string.
                    login.paddingC0 = login.cipher.decrypt(responseObject.get_last_vaccine_date());
                } else {
                    login.paddingC0 = "";
                }
                if (responseObject.getVip_flag() != null) {
                    // redirectUri is kept encrypted and saved under EmpRole.
                    login.redirectUri = responseObject.getVip_flag();
                } else {
                    login.redirectUri = login.cipher.encrypt("0");
                }
                if (responseObject.getEd_emp_contact_country_code() != null) {
                    // placeholderT is the decrypted country code that the comparison below and
                    // both preference stores use.
                    login.placeholderT = login.cipher.decrypt(responseObject.getEd_emp_contact_country_code());
                    // Only a country code matching the decrypted geoCode2 continues the login; any
                    // other code, or none at all, goes to sendGeoDetails instead.
                    if (login.placeholderT.equalsIgnoreCase(login.cipher.decrypt(login.geoCode2))) {
                        // geoPrefs receive the same edCountry and GEO_CODE values that prefs gets
                        // further down.
                        SharedPreferences.Editor editor = login.geoPrefs.edit();
                        editor.putString("edCountry", login.placeholderT);
                        editor.putString("GEO_CODE", login.cipher.encrypt(login.placeholderT));
                        // commit() writes synchronously, so edCountry is already stored when it is
                        // read back below.
                        editor.commit();

                        // clientId "0" denies access; a value other than "0" or "1" does nothing,
                        // leaving the user on this screen.
                        if (login.clientId.equalsIgnoreCase("0")) {
                            ADIDlogin.showAccessDenied(login, login.authorizedMessage);
                        } else if (login.clientId.equalsIgnoreCase("1")) {
                            // The editor is kept on the activity. Its apply() below queues the
                            // write, unlike the commit() used for geoPrefs above.
                            login.prefsEditor = login.prefs.edit();
                            // scopeValue is forced to "1" before saving, so the transport flag
                            // stored and checked below is always "1" on this path.
                            login.scopeValue = "1";
                            // The static apiKey is saved as X_AUTH_TOKEN for later requests.
                            login.prefsEditor.putString("X_AUTH_TOKEN", ADIDlogin.apiKey);
                            login.prefsEditor.putString("ADID", login.employeeAdId);
                            login.prefsEditor.putString("Phone Code", login.pendingKey);
                            login.prefsEditor.putString("EmployeeID", login.accountName);
                            login.prefsEditor.putString("Employee Name", login.employeeName);
                            login.prefsEditor.putString("Gender", login.pendingPath);
                            login.prefsEditor.putString("Email", login.pendingLabel);
                            login.prefsEditor.putString("Phone Number", login.pendingQuery);
                            // The same phone value is stored under both "Phone Number" and
                            // "Mobile".
                            login.prefsEditor.putString("Mobile", login.pendingQuery);
                            login.prefsEditor.putString("City", login.pendingMode);
                            login.prefsEditor.putString("State", login.pendingNote);
                            login.prefsEditor.putString("Country", login.pendingOwner);
                            login.prefsEditor.putString("EmpRole", login.redirectUri);
                            login.prefsEditor.putString("UserID", login.graphUrl);
                            login.prefsEditor.putString("Desk Booking Flag", login.cipher.encrypt(login.tenantId));
                            login.prefsEditor.putString("Transport Booking Flag", login.cipher.encrypt(login.scopeValue));
                            login.prefsEditor.putString("SelfDeclaration Flag", login.cipher.encrypt(login.clientSecret));
                            login.prefsEditor.putString("Temp", login.pendingHeader);
                            login.prefsEditor.putString("VaccinatedFlag", login.paddingX);
                            login.prefsEditor.putString("VaccinationWhiteList", login.paddingY);
                            login.prefsEditor.putString("UserEmailID", login.paddingZ);
                            // Flags decrypted above are re-encrypted before storage, while fields
                            // kept encrypted are stored unchanged.
                            login.prefsEditor.putString("accessToken", login.accessToken);
                            login.prefsEditor.putString("edCountry", login.placeholderT);
                            login.prefsEditor.putString("GEO_CODE", login.cipher.encrypt(login.placeholderT));
                            login.prefsEditor.putString("FirstDoseBufferDays", login.paddingB0);
                            login.prefsEditor.putString("LatestVaccinationDate", login.paddingC0);
                            // apply() updates the in-memory preferences at once and writes to disk
                            // later, so screens started next already read the new values.
                            login.prefsEditor.apply();
                            Toast.makeText(login, login.authorizedMessage, Toast.LENGTH_SHORT).show();

                            // Reads back the country written by the commit above; the " " default
                            // never equals "IND".
                            if (login.geoPrefs.getString("edCountry", " ").equalsIgnoreCase("IND")) {
                                Date currentDate = Calendar.getInstance().getTime();
                                // The date formatter uses the default locale; the same day is sent
                                // as both start and end of the range.
                                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                                // The pattern gives a four-digit year, a two-digit month and a
                                // two-digit day joined by hyphens.
                                String dateString = formatter1.format(currentDate);
                                login.progressBar.setVisibility(View.VISIBLE);
                                // Block touches while the check is running
                                login.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                // Touches stay blocked and the progress bar stays visible until
                                // AdidLoginBandCheckCallback handles the reply.
                                WSICClient wsicService = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                                CheckValidADIDorEmployeeIDInput checkValidADIDorEmployeeIDInput = new CheckValidADIDorEmployeeIDInput();
                                // The AD id is sent as-is, while both date bounds are encrypted.
                                checkValidADIDorEmployeeIDInput.set_emp_ad_id_email(login.employeeAdId);
                                checkValidADIDorEmployeeIDInput.set_from_date(login.cipher.encrypt(dateString));
                                checkValidADIDorEmployeeIDInput.set_to_date(login.cipher.encrypt(dateString));

                                // geoCode2 is passed unchanged as the region argument; the reply
                                // goes to AdidLoginBandCheckCallback.
                                wsicService.checkValidADIDorEmployeeID(ADIDlogin.apiKey, checkValidADIDorEmployeeIDInput, login.geoCode2).enqueue(new AdidLoginBandCheckCallback(login));

                            } else {
                                // Because scopeValue is always "1" here, both branches that open
                                // MainActivity come down to clientSecret being "1"; otherwise the
                                // guidelines screen is shown.
                                if (login.clientSecret.equalsIgnoreCase("1") && login.tenantId.equalsIgnoreCase("1") && login.scopeValue.equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(login, MainActivity.class);
                                    login.startActivity(intent);
                                    // finishAffinity clears the login task so Back cannot return
                                    // to it.
                                    login.finishAffinity();
                                } else if (login.clientSecret.equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(login, MainActivity.class);
                                    login.startActivity(intent);
                                    login.finishAffinity();
                                } else {
                                    login.startActivity(new Intent(login, GuidelinesActivity.class));
                                    login.finish();
                                }
                            }

                        }

                    } else {
                        // Country mismatch: the flags are already on the activity, but nothing
                        // from this reply has been written to preferences.
                        ADIDlogin.sendGeoDetails(login);
                    }
                } else {
                    // With no country code, nothing is saved and the geo details are sent instead.
                    ADIDlogin.sendGeoDetails(login);
                }
            } else {
                Toast.makeText(login, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                login.progressBar.setVisibility(View.GONE);
            }
        } else {
            login.progressBar.setVisibility(View.GONE);
            // A 401 opens the session-expired dialog; every other error code shows a generic
            // toast.
            switch (response.code()) {
                case 401:
                    // The activity is passed as the dialog's context.
                    login.showSessionExpiredDialog(login);
                    break;
                default:
                    Toast.makeText(login, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

}
