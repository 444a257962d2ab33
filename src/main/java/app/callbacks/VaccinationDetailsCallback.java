/*
 * Turns an encrypted vaccination lookup into the main screen's dose status. The body is decrypted
 * with the screen's helper and parsed as {"d":{"results":[...]}}. The number of result entries and
 * their Ret_Msg values pick status "2", "1" or "0" and set the dose dates, count and vaccine name
 * on the activity. Unless a self-roster step is pending, the status then drives a submit back to
 * the server, colours the vaccine and QR layouts, and is saved to shared preferences. The one-dose
 * case also decides whether second-dose questions are due.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccinationDetailsCallback implements Callback<ResponseBody> {

    public final MainActivity activity;

    public VaccinationDetailsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        activity.progressBar.setVisibility(View.GONE);

        if(response.isSuccessful()) {

            // Set on every successful response before any parsing, so it stays true even when
            // decryption output fails to parse.
            activity.isTransportPending = true;

            String responseString = "";

            try {

                // Only IOException is caught. If reading fails, responseString stays "" and is
                // still passed to decrypt.
                responseString = response.body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }

            String decryptedString = activity.activityHelper.decrypt(responseString, activity.pendingPhone, activity.pendingOther);

            Log.d("decryptedString", decryptedString);

            try {

                JSONObject dataObject, detailsObject, localObject, firstDoseObject, secondDoseObject;
                JSONArray localArray, resultsArray;


                // A missing "d" or "results" key throws JSONException, which jumps to the catch at
                // the end and skips all status and UI updates.
                dataObject = new JSONObject(decryptedString);

                detailsObject = dataObject.getJSONObject("d");

                resultsArray = detailsObject.getJSONArray("results");

                localObject = new JSONObject();

                localArray = resultsArray;

                // With two or more entries, index 0 is read as the first dose and index 1 as the
                // second. Any further entries are ignored.
                if (localArray.length() > 1) {

                    firstDoseObject = new JSONObject();

                    firstDoseObject = localArray.getJSONObject(0);

                    secondDoseObject = localArray.getJSONObject(1);

                    // Only the second entry's Ret_Msg decides the two-dose case, compared without
                    // regard to case.
                    if (secondDoseObject.getString("Ret_Msg").equalsIgnoreCase("Success")) {


                        String firstDoseDate = firstDoseObject.getString("First_Dose_Date");
                        String secondDoseDate = secondDoseObject.getString("Second_Dose_Date");

                        String newFirstDoseDate = "", newSecondDoseDate = "";

                        // Converts the server form to display form, e.g. "20210415" becomes "April
                        // 15, 2021", with the month name in the device's default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Date date1 = null, date2 = null;

                        try {
                            date1 = sdf.parse(firstDoseDate);
                            date2 = sdf.parse(secondDoseDate);

                            SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM d, yyyy");

                            newFirstDoseDate = sdf2.format(date1);
                            newSecondDoseDate = sdf2.format(date2);

                            // pendingNote holds the first-dose display date and pendingReason the
                            // second. If either parse fails, these fields keep their earlier
                            // values, yet the status below is still set to "2".
                            activity.pendingNote = newFirstDoseDate;
                            activity.pendingReason = newSecondDoseDate;
                            activity.lastVaccinatedDate = newSecondDoseDate;

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        activity.pendingStatus = "2";
                        activity.vaccinationCount = "2";
                        activity.lastVaccinatedDose = "2";
                        // A missing Second_Vaccine_Name throws JSONException after the status
                        // fields are already set, and the UI block below is then skipped.
                        activity.vaccineName = secondDoseObject.getString("Second_Vaccine_Name");

                    } else {

                        activity.pendingStatus = "0";
                        activity.vaccinationCount = "0";
                        activity.lastVaccinatedDose = "0";

                    }

                } else if (localArray.length() == 1) {

                    firstDoseObject = localArray.getJSONObject(0);

                    // Any other message for a single entry, including "Success", is treated as no
                    // dose.
                    if (firstDoseObject.getString("Ret_Msg").equalsIgnoreCase("First dose vaccine details exist")) {

                        String firstDoseDate = firstDoseObject.getString("First_Dose_Date");
                        String newFirstDoseDate = "";

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        Date date1 = null;
                        try {
                            date1 = sdf.parse(firstDoseDate);
                            SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM d, yyyy");
                            newFirstDoseDate = sdf2.format(date1);
                            activity.pendingNote = newFirstDoseDate;
                            activity.lastVaccinatedDate = newFirstDoseDate;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        activity.pendingStatus = "1";
                        activity.vaccinationCount = "1";
                        activity.lastVaccinatedDose = "1";
                        activity.vaccineName = firstDoseObject.getString("First_Vaccine_Name");

                    } else {

                        activity.pendingStatus = "0";
                        activity.vaccinationCount = "0";
                        activity.lastVaccinatedDose = "0";

                    }

                } else {

                    activity.pendingStatus = "0";
                    activity.vaccinationCount = "0";
                    activity.lastVaccinatedDose = "0";

                }

                // While a self-roster step is pending, only the activity fields above are updated,
                // and no UI, submit or preferences change happens.
                if (!activity.isSelfRosterPending) {

                    activity.progressBar.setVisibility(View.GONE);

                    // vaccinatedFlag must hold an integer string. NumberFormatException is not
                    // among the exceptions caught here.
                    Integer lastVacDose = Integer.parseInt(activity.lastVaccinatedDose);
                    Integer vacCount = Integer.parseInt(activity.vaccinatedFlag);

                    // Submits only when the server reports more doses than the stored flag. For
                    // example, lastVaccinatedDose "2" against vaccinatedFlag "1" submits, while
                    // equal values do not.
                    if (lastVacDose > vacCount) {
                        MainActivity.submitVaccinationDetails(activity);
                    }

                    if (activity.pendingStatus.equalsIgnoreCase("2")) {

                        activity.vaccineLayout.setBackground(activity.getResources().getDrawable(R.drawable.button_background_green));
                        activity.qrCodeLayout.setBackground(activity.getResources().getDrawable(R.drawable.button_background_green));

                        activity.vaccineDoseOneText.setText("Administered on " + activity.pendingNote);
                        activity.vaccineDoseOneIcon.setBackground(activity.getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));

                        activity.vaccineDoseTwoText.setText("Administered on " + activity.pendingReason);
                        activity.vaccineDoseTwoIcon.setBackground(activity.getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));

                        activity.vaccineColor = "green";
                        activity.vaccineLayout.setVisibility(View.VISIBLE);

                        activity.prefsEditor = activity.prefs.edit();
                        // The green branch does not commit here and relies on the shared commit
                        // after the branches.
                        activity.prefsEditor.putString("MRB_vaccinationSTatus","2");

                    }
                    else if (activity.pendingStatus.equalsIgnoreCase("1")) {

                        activity.vaccineLayout.setBackground(activity.getResources().getDrawable(R.drawable.button_background_yellow));
                        activity.qrCodeLayout.setBackground(activity.getResources().getDrawable(R.drawable.button_background_yellow));

                        activity.vaccineDoseOneText.setText("Administered on " + activity.pendingNote);
                        activity.vaccineDoseOneIcon.setBackground(activity.getResources().getDrawable(R.drawable.ic_baseline_radio_button_checked_24));

                        activity.vaccineDoseTwoText.setText("Not administered yet");
                        activity.vaccineDoseTwoIcon.setBackground(activity.getResources().getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));

                        activity.vaccineColor = "Yellow";
                        // loadExceptionalCase runs for the one-dose and no-dose states but not for
                        // two doses.
                        MainActivity.loadExceptionalCase(activity);

                        activity.prefsEditor = activity.prefs.edit();
                        activity.prefsEditor.putString("CheckexceptionCase","1");
                        activity.prefsEditor.putString("MRB_vaccinationSTatus","1");
                        activity.prefsEditor.putString("FirstVaccination_Date_Buffer", activity.lastVaccinatedDate);
                        // Committed here because this branch returns before the shared commit
                        // below.
                        activity.prefsEditor.commit();

                        String lastSyncDate = activity.prefs.getString("CurrentDBDate","");

                        // Buffer days default to "84" when the preference is absent.
                        String dosageSlotSinceLastSyncBuffer = activity.prefs.getString("FirstDoseBufferDays","84");

                        String currentDateInScope = "";

                        // The comparison date is the last sync date plus one day, or today plus
                        // one day when no sync date is stored. For example, a sync date of 10
                        // March gives 11 March. If the stored date fails to parse,
                        // currentDateInScope stays "" and the parse at the comparison throws, so
                        // no questions load.
                        if (!lastSyncDate.equals("")) {

                            try {
                                Calendar c = Calendar.getInstance();
                                //Setting the date to the given date
                                c.setTime(activity.isoDateFormat.parse(lastSyncDate));
                                c.add(Calendar.DATE, 1);  // number of days to add

                                Date todaysDate = c.getTime();
                                currentDateInScope = activity.isoDateFormat.format(todaysDate);



                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else {

                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.DATE, 1);
                            Date todaysDate = c.getTime();
                            currentDateInScope = activity.isoDateFormat.format(todaysDate);

                        }


                        // Once the buffer days after the first dose have passed, ask for the second dose details
                        SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy");
                        Date date;
                        String isoFirstVacString;
                        try {
                            date  = formatter.parse(activity.lastVaccinatedDate);
                            // Round-tripping through isoDateFormat puts the first-dose date at the
                            // same precision as currentDateInScope before the two are compared.
                            isoFirstVacString = activity.isoDateFormat.format(date);

                            Date newDate = activity.isoDateFormat.parse(isoFirstVacString);

                            if (date != null) {

                                Date todaysDate = activity.isoDateFormat.parse(currentDateInScope);

                                String dateInput = "";

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(newDate);
                                // For example, a first dose on 1 January plus 84 buffer days gives
                                // 26 March as dateInput.
                                calendar.add(Calendar.DATE, Integer.parseInt(dosageSlotSinceLastSyncBuffer));
                                dateInput = activity.isoDateFormat.format(calendar.getTime());

                                Date firstVacPlusBufferDaysDate = activity.isoDateFormat.parse(dateInput);


                                // after is strict, so a scope date of 27 March loads the "VA13"
                                // questions with dateInput, while 26 March itself does not.
                                if (todaysDate.after(firstVacPlusBufferDaysDate)) {
                                    MainActivity.loadQuestions(activity, "VA13", dateInput);
                                }


                            }

                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                        // Returning skips the shared commit, which already happened for this
                        // branch.
                        return;

                    } else if (activity.pendingStatus.equalsIgnoreCase("0")) {

                        activity.vaccineLayout.setBackground(activity.getResources().getDrawable(R.drawable.button_background_red));
                        activity.qrCodeLayout.setBackground(activity.getResources().getDrawable(R.drawable.button_background_red));

                        activity.vaccineDoseOneText.setText("Not administered yet");
                        activity.vaccineDoseOneIcon.setBackground(activity.getResources().getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));

                        activity.vaccineDoseTwoText.setText("Not administered yet");
                        activity.vaccineDoseTwoIcon.setBackground(activity.getResources().getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));

                        activity.vaccineColor = "red";
                        MainActivity.loadExceptionalCase(activity);

                        activity.prefsEditor = activity.prefs.edit();
                        activity.prefsEditor.putString("CheckexceptionCase","1");
                        activity.prefsEditor.putString("MRB_vaccinationSTatus","0");

                    } else {
                        return;
                    }

                    // Commits the status written by the two-dose and no-dose branches.
                    activity.prefsEditor.commit();

                }

            } catch (JSONException e) {
                // Any field set before the exception stays set on the activity, while the screen
                // is left unchanged.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // On transport failure only the bar is hidden, and isTransportPending is not touched.
        activity.progressBar.setVisibility(View.GONE);
    }
}
