/*
 * Runs after a vaccination check on a team member being added in DeskBooking and decides whether
 * that member may join the booking. A successful reply is decrypted through booking.fieldLoader,
 * and its d.results array is reduced to a status in lastFromDateText: "2" when the second entry
 * says Success, "1" when a first dose exists (its date kept in lastTimeSlotText), otherwise "0".
 * That status, together with currentEmpName, selectedCityVaccineDose and the buffer settings, then
 * sets defaultTrueFlag. A pass, or currentAdidText of "1", adds lastToDateText to empUserIds and
 * continues the team flow; otherwise a toast names the user.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineCheckCallback implements Callback<ResponseBody> {

    public final DeskBooking booking;

    public VaccineCheckCallback(DeskBooking field) {
        booking = field;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call only hides the indicator; no flag changes and the member is
                    // neither added nor reported.
                    booking.progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    booking.progressIndicator.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // Set as soon as the status is successful, so it stays true even if the
                        // body later fails to read or parse.
                        booking.teamDoneFlag = true;
                        String responseString = "";
                        try {
                            // If reading the body throws, the empty string is still passed on to
                            // decryption.
                            responseString = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The decrypted text must be a JSON object holding d.results; any JSON
                        // error jumps to the catch at the end, with no flag change, continuation
                        // or toast.
                        String brought = booking.fieldLoader.decrypt(responseString, booking.stateText,
                                booking.countryText);
                        Log.d("decryptedString", brought);
                        try {
                            JSONObject respObj = new JSONObject(brought);
                            JSONArray jsonArray = respObj.getJSONObject("d").getJSONArray("results");
                            JSONObject item = new JSONObject();
                            // With two or more results, only the second one's Ret_Msg is read;
                            // "Success" there gives status "2".
                            if (jsonArray.length() > 1) {
                                if (jsonArray.getJSONObject(1).getString("Ret_Msg").equalsIgnoreCase("Success")) {
                                    booking.lastFromDateText = "2";
                                } else {
                                    booking.lastFromDateText = "0";
                                }
                            } else if (jsonArray.length() == 1) {
                                // A single result is the first-dose case only when its message
                                // matches exactly, ignoring case.
                                item = jsonArray.getJSONObject(0);
                                if (item.getString("Ret_Msg").equalsIgnoreCase("First dose vaccine details exist")) {
                                    String getDateString = item.getString("First_Dose_Date");
                                    booking.lastFromDateText = "1";
                                    // The dose date arrives as yyyyMMdd and is stored as
                                    // yyyy-MM-dd, the pattern the gap checks below parse it with.
                                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
                                    Date getDate;
                                    try {
                                        getDate = originalFormat.parse(getDateString);

                                        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");

                                        String getDateStr = targetFormat.format(getDate);
                                        booking.lastTimeSlotText = getDateStr;
                                    } catch (ParseException e) {
                                        // If the date does not parse, the status is still "1", but
                                        // lastTimeSlotText keeps whatever it held before.
                                        e.printStackTrace();
                                    }
                                } else {
                                    booking.lastFromDateText = "0";
                                }

                            } else {
                                // An empty results array counts as status "0".
                                booking.lastFromDateText = "0";
                            }

                            // Status "2" always passes; status "1" depends on the gap rules below;
                            // status "0" passes only when selectedCityVaccineDose is "0" and
                            // currentEmpName is neither "1" nor "2".
                            if (booking.lastFromDateText.equalsIgnoreCase("2")) {
                                booking.defaultTrueFlag = true;
                            } else if (booking.lastFromDateText.equalsIgnoreCase("1")) {
                                // Any failure while checking the dates leaves the flag as last set
                                try {
                                    // currentEmpName "2" rejects a status-"1" member, whatever
                                    // selectedCityVaccineDose holds.
                                    if (booking.currentEmpName.equalsIgnoreCase("2")) {
                                        booking.defaultTrueFlag = false;
                                    } else if (booking.currentEmpName.equalsIgnoreCase("1")) {
                                        // A city dose of "2" rejects outright; only "1" and "0"
                                        // lead to a date check.
                                        if (booking.selectedCityVaccineDose.equalsIgnoreCase("2")) {
                                            booking.defaultTrueFlag = false;
                                        } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("1")) {
                                            // The flag is preset to true, so a parse or number
                                            // error later in this branch, swallowed by the outer
                                            // catch, leaves the member accepted.
                                            booking.defaultTrueFlag = true;
                                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                    "yyyy-MM-dd");
                                            Calendar c = Calendar.getInstance();
                                            try {
                                                // If lastTimeSlotText does not parse, the calendar
                                                // keeps the current time and the gap is counted from
                                                // today.
                                                c.setTime(dateFormat.parse(booking.lastTimeSlotText));
                                            } catch (ParseException e2) {
                                                e2.printStackTrace();
                                            }
                                            // Both buffers are day counts held as strings; a
                                            // non-numeric value throws, and the outer catch
                                            // swallows it with the flag still true.
                                            int timeSlotCode = Integer.parseInt(booking.bufferDays);
                                            int campusCode = Integer.parseInt(booking.selectedCityBufferTime);

                                            // The smaller of the two buffers is added: with
                                            // bufferDays "84" and selectedCityBufferTime "28", the
                                            // limit is 28 days after the dose date.
                                            if (campusCode < timeSlotCode) {
                                                c.add(Calendar.DATE, campusCode);
                                            } else {
                                                c.add(Calendar.DATE, timeSlotCode);
                                            }
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                                    "yyyy-MM-dd");
                                            // Formatting and re-parsing drops the time of day, so
                                            // the limit is midnight at the start of that day and
                                            // only dates are compared.
                                            Date nextDate = simpleDateFormat.parse(simpleDateFormat.format(c.getTime()));

                                            String CurrentDate1 = booking.selectedToDate;
                                            // selectedToDate must also be yyyy-MM-dd, or the outer
                                            // catch keeps the flag true; with the 28-day limit
                                            // above, the dose date plus 28 days passes and plus 29
                                            // fails.
                                            Date currentDate2 = simpleDateFormat.parse(CurrentDate1);
                                            // A selected date strictly after the computed date
                                            // fails, unless bufferDaysRestricted is "true"; the same day
                                            // passes.
                                            if (currentDate2.after(nextDate) && !booking.bufferDaysRestricted.equalsIgnoreCase("true")) {
                                                booking.defaultTrueFlag = false;
                                            } else {
                                                booking.defaultTrueFlag = true;
                                            }

                                        } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("0")) {
                                            // As in the dose-"1" branch, the flag starts true, so
                                            // a swallowed error accepts the member.
                                            booking.defaultTrueFlag = true;
                                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                    "yyyy-MM-dd");
                                            Calendar c = Calendar.getInstance();
                                            try {
                                                c.setTime(dateFormat.parse(booking.lastTimeSlotText));
                                            } catch (ParseException e2) {
                                                e2.printStackTrace();
                                            }
                                            int timeSlotCode = Integer.parseInt(booking.bufferDays);

                                            // Only the bufferDays gap applies in this branch.
                                            c.add(Calendar.DATE, timeSlotCode);
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                                    "yyyy-MM-dd");
                                            // As above, only the date part of the limit is kept
                                            // before comparing.
                                            Date nextDate = simpleDateFormat.parse(simpleDateFormat.format(c.getTime()));
                                            String CurrentDate1 = booking.selectedToDate;
                                            Date currentDate2 = simpleDateFormat.parse(CurrentDate1);
                                            if (currentDate2.after(nextDate) && !booking.bufferDaysRestricted.equalsIgnoreCase("true")) {
                                                booking.defaultTrueFlag = false;
                                            } else {
                                                booking.defaultTrueFlag = true;
                                            }

                                        }
                                    } else {
                                        if (booking.selectedCityVaccineDose.equalsIgnoreCase("2")) {
                                            // Any currentEmpName other than "1" or "2" also
                                            // rejects a city dose of "2".
                                            booking.defaultTrueFlag = false;
                                        } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("1")) {
                                            // Preset to true for the same reason as the other date
                                            // branches.
                                            booking.defaultTrueFlag = true;
                                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                    "yyyy-MM-dd");
                                            Calendar c = Calendar.getInstance();
                                            try {
                                                c.setTime(dateFormat.parse(booking.lastTimeSlotText));
                                            } catch (ParseException e2) {
                                                e2.printStackTrace();
                                            }

                                            // A non-numeric city buffer throws here, and the outer
                                            // catch leaves the flag true.
                                            int campusCode = Integer.parseInt(booking.selectedCityBufferTime);

                                            // When currentEmpName is neither "1" nor "2", only the
                                            // selectedCityBufferTime gap applies.
                                            c.add(Calendar.DATE, campusCode);
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                                    "yyyy-MM-dd");
                                            Date nextDate = simpleDateFormat.parse(simpleDateFormat.format(c.getTime()));

                                            String CurrentDate1 = booking.selectedToDate;
                                            Date currentDate2 = simpleDateFormat.parse(CurrentDate1);
                                            if (currentDate2.after(nextDate) && !booking.bufferDaysRestricted.equalsIgnoreCase("true")) {
                                                booking.defaultTrueFlag = false;
                                            } else {
                                                booking.defaultTrueFlag = true;
                                            }

                                        } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("0")) {
                                            // A city dose of "0" accepts the member here with no
                                            // date check.
                                            booking.defaultTrueFlag = true;
                                        }


                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                // A selectedCityVaccineDose outside "0", "1" and "2" matches no
                                // branch, here and in the status-"1" branches, so defaultTrueFlag
                                // keeps its value from an earlier check.
                                if (booking.currentEmpName.equalsIgnoreCase("2") || booking.currentEmpName.equalsIgnoreCase("1")) {
                                    booking.defaultTrueFlag = false;
                                } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("2")) {
                                    booking.defaultTrueFlag = false;
                                } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("1")) {
                                    booking.defaultTrueFlag = false;
                                } else if (booking.selectedCityVaccineDose.equalsIgnoreCase("0")) {
                                    booking.defaultTrueFlag = true;
                                }

                            }


                            // On a pass the value in lastToDateText joins empUserIds, and
                            // teamAddedFlag then chooses between booking the whole team now and
                            // adding another member row.
                            if (booking.defaultTrueFlag) {
                                booking.empUserIds.add(booking.lastToDateText);
                                if (booking.teamAddedFlag) {
                                    DeskBooking.bookTeamMembers(booking);
                                } else {
                                    booking.addTeamMemberRow();
                                }
                            } else {
                                // currentAdidText of "1" overrides a failed check, setting the
                                // flag to true and running the same continuation.
                                if (booking.currentAdidText.equalsIgnoreCase("1")) {
                                    booking.defaultTrueFlag = true;
                                    booking.empUserIds.add(booking.lastToDateText);
                                    if (booking.teamAddedFlag) {
                                        DeskBooking.bookTeamMembers(booking);
                                    } else {
                                        booking.addTeamMemberRow();
                                    }
                                } else {
                                    // Otherwise the member is not added, and only a toast naming
                                    // currentEmpNameValue reports it.
                                    Toast.makeText(booking, "User " + booking.currentEmpNameValue + " Does not meet the vaccination criteria", Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; nothing is added and no message is
                            // shown.
                            e.printStackTrace();
                        }

                    }
                }
}
