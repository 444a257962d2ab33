/*
 * Handles the reply that carries the settings for a follow-up vaccination request. Each field that
 * is present is decrypted with the activity's cipher into one of MainActivity's pending* fields.
 * Together these supply the base URL, the header values and the encryption inputs for a second
 * call, whose reply goes to VaccinationDetailsCallback. After queuing that call, the code clears
 * isTransportPending and schedules a check on the main looper. If the flag is still false when the
 * check runs, the screen is filled from stored data. vaccinatedFlag then picks a yellow one-dose
 * view or a red not-vaccinated view, and the choice is written back to SharedPreferences.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.ExternalAPIDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no state of its own; every value it reads or writes lives on the MainActivity passed in.
 */
public class ExternalApiCallback implements Callback<ExternalAPIDetails> {

    private final MainActivity mainActivity;

    public ExternalApiCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(Call<ExternalAPIDetails> call, Response<ExternalAPIDetails> response) {
        // Hidden before anything else, so the bar also goes away for an unsuccessful reply or a
        // null body. It is shown again only when the second request is about to be sent.
        mainActivity.progressBar.setVisibility(View.GONE);
        // An unsuccessful status or a null body ends handling here. No pending field changes, no
        // second request is sent and no timer is started.
        if (response.isSuccessful()) {
            ExternalAPIDetails externalAPIDetails = response.body();
            if (externalAPIDetails != null) {
                // Each field is optional. A null field leaves the matching pending value as an
                // earlier run set it, rather than clearing it.
                if (externalAPIDetails.getVACCINE_BASE_URL() != null) {
                    mainActivity.pendingLocation = (mainActivity.cipher.decrypt
                            (externalAPIDetails.getVACCINE_BASE_URL()));
                }
                if (externalAPIDetails.getVACCINE_ENDPOINT() != null) {
                    mainActivity.pendingName = (mainActivity.cipher.decrypt
                            (externalAPIDetails.getVACCINE_ENDPOINT()));
                }
                // One decrypted token feeds two fields. pendingTime is passed to
                // getVaccinationDetailsnew as its second argument, and pendingPhone is passed to
                // activityHelper.encrypt.
                if (externalAPIDetails.getVACCINE_ACCESSTOKEN() != null) {
                    mainActivity.pendingTime = (mainActivity.cipher.decrypt
                            (externalAPIDetails.getVACCINE_ACCESSTOKEN()));
                    mainActivity.pendingPhone = (mainActivity.cipher.decrypt
                            (externalAPIDetails.getVACCINE_ACCESSTOKEN()));
                }
                if (externalAPIDetails.getVACCINE_BASICAUTH() != null) {
                    mainActivity.pendingCode = (mainActivity.cipher.decrypt
                            (externalAPIDetails.getVACCINE_BASICAUTH()));
                }
                if (externalAPIDetails.getVACCINE_AUTH() != null) {
                    mainActivity.pendingEmail = (mainActivity.cipher.decrypt
                            (externalAPIDetails.getVACCINE_AUTH()));
                }
                if (externalAPIDetails.getVACCINE_OCP_APIM_SUBSCRIPTION_KEY() != null) {
                    mainActivity.pendingDate = (mainActivity.cipher.decrypt
                            (externalAPIDetails.getVACCINE_OCP_APIM_SUBSCRIPTION_KEY()));
                }
                if (externalAPIDetails.getVACCINE_INITVECTOR() != null) {
                    mainActivity.pendingOther = (mainActivity.cipher.decrypt
                            (externalAPIDetails.getVACCINE_INITVECTOR()));
                }
                mainActivity.progressBar.setVisibility(View.VISIBLE);
                mainActivity.progressBar.setVisibility(View.VISIBLE);
                // The decrypted employee id goes under Pernr. The literal puts a space before it,
                // so an id of 123 gives {"Pernr":" 123"}.
                String json = "{\"Pernr\":\" " + mainActivity.cipher.decrypt(mainActivity.employeeId)
                        + "\"}";
                MediaType mediaType = MediaType.parse("application/json");
                // pendingPhone and pendingOther must be set before this point. If this reply
                // lacked VACCINE_ACCESSTOKEN or VACCINE_INITVECTOR, they hold whatever value they
                // had before.
                String encrypted = mainActivity.activityHelper.encrypt(json, mainActivity.pendingPhone,
                        mainActivity.pendingOther);
                RequestBody body = RequestBody.create(mediaType, encrypted);
                // A client is built for each reply, using the decrypted pendingLocation as its
                // base address.
                WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, mainActivity.pendingLocation);
                // The arguments are pendingName, pendingTime, pendingCode, pendingEmail, the
                // encrypted body and pendingDate, in that order. The reply is handled by
                // VaccinationDetailsCallback on the same activity.
                wsicClient.getVaccinationDetailsnew(mainActivity.pendingName,
                        mainActivity.pendingTime, mainActivity.pendingCode, mainActivity.pendingEmail,
                        body, mainActivity.pendingDate).enqueue(new VaccinationDetailsCallback(mainActivity));
                // Cleared only after the request is queued. The check that runs after the delay
                // reads this flag, so whatever sets it true in the meantime decides which branch
                // is taken.
                mainActivity.isTransportPending = false;
                // Fall back to the locally stored vaccination status if no answer arrived within 5 seconds
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When the flag became true during the wait, only isSelfRosterPending is
                        // cleared and the screen is left unchanged.
                        if (mainActivity.isTransportPending) {
                            mainActivity.isSelfRosterPending = false;
                        } else {
                            mainActivity.progressBar.setVisibility(View.GONE);
                            // Set to true only on this path, where the screen is filled from
                            // stored values.
                            mainActivity.isSelfRosterPending = true;
                            // Only "1" (in any case) selects the one-dose view. Any other value,
                            // including an empty string, takes the red branch.
                            if (mainActivity.vaccinatedFlag.equalsIgnoreCase("1")) {
                                mainActivity.vaccineLayout.setBackground(mainActivity.getResources().getDrawable
                                        (R.drawable.button_background_yellow));
                                mainActivity.qrCodeLayout.setBackground(mainActivity.getResources().getDrawable
                                        (R.drawable.button_background_yellow));
                                // The stored date is shown exactly as saved. When it is missing,
                                // the text ends right after "Administered on ".
                                mainActivity.vaccineDoseOneText.setText("Administered on " +
                                        mainActivity.prefs.getString("LatestVaccinationDate", ""));
                                mainActivity.vaccineDoseOneIcon.setBackground(mainActivity.getResources().getDrawable
                                        (R.drawable.ic_baseline_radio_button_checked_24));
                                mainActivity.vaccineDoseTwoText.setText("Not administered yet");
                                mainActivity.vaccineDoseTwoIcon.setBackground(mainActivity.getResources().getDrawable
                                        (R.drawable.ic_baseline_radio_button_unchecked_24));
                                mainActivity.vaccineColor = "Yellow";
                                mainActivity.pendingStatus = "1";
                                mainActivity.vaccinationCount = "1";
                                mainActivity.lastVaccinatedDose = "1";
                                // Called after vaccineColor and the three status fields are
                                // assigned, so it runs with the fallback values in place.
                                MainActivity.loadExceptionalCase(mainActivity);
                                String firstVaccinationDate = "";
                                try {
                                    // Reformats the stored date as a full month name, the day and
                                    // a four-digit year, using the device's default locale. If
                                    // parsing fails, an empty string is saved under
                                    // FirstVaccination_Date_Buffer.
                                    Date d = mainActivity.isoDateFormat.parse(mainActivity.prefs.getString("LatestVaccinationDate", ""));
                                    firstVaccinationDate = new SimpleDateFormat("MMMM d, yyyy").format(d);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // commit writes the values before it returns, so later reads of
                                // prefs already see status "1".
                                mainActivity.prefsEditor = mainActivity.prefs.edit();
                                mainActivity.prefsEditor.putString("CheckexceptionCase", "1");
                                mainActivity.prefsEditor.putString("MRB_vaccinationSTatus", "1");
                                mainActivity.prefsEditor.putString("FirstVaccination_Date_Buffer", firstVaccinationDate);
                                mainActivity.prefsEditor.commit();


                                try {
                                    // Visitor_Date is the day after CurrentDBDate, or the day
                                    // after the device's current date when none is stored. If
                                    // CurrentDBDate fails to parse, Visitor_Date stays empty. The
                                    // later parse of it then throws, the outer catch handles it,
                                    // and no questions are loaded.
                                    String currentDBDate = mainActivity.prefs.getString("CurrentDBDate", "");
                                    String vaccinationBufferDays = mainActivity.prefs.getString("FirstDoseBufferDays", "84");
                                    String Visitor_Date = "";
                                    if (!currentDBDate.equals("")) {
                                        try {
                                            Calendar c = Calendar.getInstance();
                                            c.setTime(mainActivity.isoDateFormat.parse(currentDBDate));
                                            c.add(Calendar.DAY_OF_MONTH, 1);
                                            Date d = c.getTime();
                                            Visitor_Date = mainActivity.isoDateFormat.format(d);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Calendar c = Calendar.getInstance();
                                        c.add(Calendar.DAY_OF_MONTH, 1);
                                        Date d = c.getTime();
                                        Visitor_Date = mainActivity.isoDateFormat.format(d);
                                    }

                                    Date vac_sql = mainActivity.isoDateFormat.parse(mainActivity.prefs.getString("LatestVaccinationDate", ""));
                                    if (vac_sql != null) {
                                        Date currentDate = mainActivity.isoDateFormat.parse(Visitor_Date);
                                        Calendar c = Calendar.getInstance();
                                        c.setTime(vac_sql);
                                        // Worked example with the default of 84 days: a dose on
                                        // day D gives a buffer of D+84. VA13 questions load only
                                        // when Visitor_Date (CurrentDBDate+1) is strictly after
                                        // that, so from the day CurrentDBDate reaches D+84.
                                        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(vaccinationBufferDays));
                                        Date d = c.getTime();
                                        String sql_buffer_date = mainActivity.isoDateFormat.format(d);
                                        // The buffer date goes through the same format and parse
                                        // as Visitor_Date, so both compared dates carry the same
                                        // precision.
                                        Date buffer_date = mainActivity.isoDateFormat.parse(sql_buffer_date);
                                        // On or before the buffer date nothing further happens;
                                        // the status already saved above stays.
                                        if (currentDate.after(buffer_date)) {
                                            MainActivity.loadQuestions(mainActivity, "VA13", sql_buffer_date);
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The red branch does no date work. It saves status "0" and leaves
                                // any earlier FirstVaccination_Date_Buffer in place.
                                mainActivity.vaccineLayout.setBackground(mainActivity.getResources().getDrawable
                                        (R.drawable.button_background_red));
                                mainActivity.qrCodeLayout.setBackground(mainActivity.getResources().getDrawable
                                        (R.drawable.button_background_red));
                                mainActivity.vaccineDoseOneText.setText("Not administered yet");
                                mainActivity.vaccineDoseOneIcon.setBackground(mainActivity.getResources().getDrawable
                                        (R.drawable.ic_baseline_radio_button_unchecked_24));
                                mainActivity.vaccineDoseTwoText.setText("Not administered yet");
                                mainActivity.vaccineDoseTwoIcon.setBackground(mainActivity.getResources().getDrawable
                                        (R.drawable.ic_baseline_radio_button_unchecked_24));
                                mainActivity.vaccineColor = "red";
                                mainActivity.pendingStatus = "0";
                                mainActivity.vaccinationCount = "0";
                                mainActivity.lastVaccinatedDose = "0";
                                MainActivity.loadExceptionalCase(mainActivity);
                                mainActivity.prefsEditor = mainActivity.prefs.edit();
                                mainActivity.prefsEditor.putString("CheckexceptionCase", "1");
                                mainActivity.prefsEditor.putString("MRB_vaccinationSTatus", "0");
                                mainActivity.prefsEditor.commit();
                            }
                        }
                    }
                }, 5000);
            }
        }
    }

    @Override
    public void onFailure(Call<ExternalAPIDetails> call, Throwable t) {
        // Failure only hides the bar. The pending fields keep their values, no timer is started
        // and no message is shown.
        mainActivity.progressBar.setVisibility(View.GONE);
    }
}
