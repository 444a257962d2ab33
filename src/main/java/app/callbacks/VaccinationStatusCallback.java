/*
 * Decides whether the attendee named by lastAdidName may be added to a new meeting-room booking,
 * based on an encrypted vaccination response. It decrypts the body with requestHelper using
 * emptyText5 and emptyText6, then reads d.results. From that it records a dose state in
 * defaultLocation ("2", "1" or "0") and a first-dose date in defaultBuilding. The state is
 * combined with the booking's vaccinationStatus into validEmailFlag, and with defaultWhitelistFlag
 * into allowedFlag. If both flags pass, or defaultTower is "1", the attendee is recorded and
 * selectedFlag decides between submitting the booking and adding a member row; otherwise a toast
 * names the user.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;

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

public class VaccinationStatusCallback implements Callback<ResponseBody> {
    public final MeetingRoomBooking_NewBooking booking;

    public VaccinationStatusCallback(MeetingRoomBooking_NewBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        booking.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            String orderResponse = "";
            try {
                // An IOException here is only printed, and processing continues with the initial
                // value of orderResponse.
                orderResponse = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String decryptedString = booking.requestHelper.decrypt(orderResponse, booking.emptyText5, booking.emptyText6);
            Log.d("decryptedString", decryptedString);
            try {
                JSONObject json = new JSONObject(decryptedString);
                JSONObject objects = json.getJSONObject("d");
                JSONArray jsonArray = objects.getJSONArray("results");
                JSONObject mainObject = new JSONObject();
                // With two or more results, only the second element decides: a Ret_Msg of
                // "Success" gives state "2" and anything else gives "0"; element 0 is not read in
                // this branch.
                if (jsonArray.length() > 1) {
                    JSONObject firstObject = jsonArray.getJSONObject(1);
                    String retMessage = firstObject.getString("Ret_Msg");
                    if (retMessage.equalsIgnoreCase("Success")){
                        mainObject = firstObject;
                        booking.defaultLocation="2";
                    }else {
                        booking.defaultLocation="0";
                    }
                }else if(jsonArray.length() == 1){
                    JSONObject object = jsonArray.getJSONObject(0);
                    String retMsg = object.getString("Ret_Msg");
                    if (retMsg.equalsIgnoreCase("First dose vaccine details exist")){
                        mainObject = object;
                        String firstDoes_Date = object.getString("First_Dose_Date");
                        booking.defaultLocation="1";
                        try {
                            Date input = new SimpleDateFormat("yyyyMMdd").parse(firstDoes_Date);
                            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            booking.defaultBuilding = outputFormat.format(input);

                        } catch (ParseException e1) {
                            // If parsing fails, defaultBuilding keeps its prior value while the
                            // state remains "1".
                            e1.printStackTrace();
                        }
                    }else {
                        booking.defaultLocation="0";
                    }
                } else {
                    booking.defaultLocation="0";
                }
                // State 2 always passes. State 1 fails for vaccinationStatus 2, passes for 0, and
                // for 1 passes unless the first-dose date plus bufferTime days falls before
                // selectedDateParam. State 0 passes only for vaccinationStatus 0. Any other
                // vaccinationStatus leaves validEmailFlag unchanged.
                if (booking.defaultLocation.equalsIgnoreCase("2")){
                    booking.validEmailFlag = true;
                } else if (booking.defaultLocation.equalsIgnoreCase("1")){
                    // Everything in this try sits under a catch-all, so an exception such as a
                    // non-numeric bufferTime leaves validEmailFlag as last set; that is true once
                    // vaccinationStatus "1" has matched.
                    try{
                        if(booking.vaccinationStatus.equalsIgnoreCase("2")){
                            booking.validEmailFlag = false;
                        }else if(booking.vaccinationStatus.equalsIgnoreCase("1")){
                            booking.validEmailFlag = true;
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar c = Calendar.getInstance();
                            try {
                                c.setTime(sdf1.parse(booking.defaultBuilding));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Example: with bufferTime 84 and first-dose date D, the limit is D +
                            // 84 days; a selected date later than that fails, while one equal to
                            // or earlier passes.
                            int d = Integer.parseInt(booking.bufferTime);
                            // Add number of days to the date
                            c.add(Calendar.DATE, d);
                            SimpleDateFormat dfDate_day= new SimpleDateFormat("yyyy-MM-dd");
                            // Formatting and then reparsing drops the time of day, so the
                            // comparison is by calendar date only.
                            java.util.Date dateObj2 = sdf1.parse(dfDate_day.format(c.getTime()));
                            java.util.Date dateObj1 = dfDate_day.parse(booking.selectedDateParam);
                            if (dateObj2.compareTo(dateObj1) < 0)
                            {
                                System.out.println("todays_date1 is Greater than my future_date2");
                                booking.validEmailFlag = false;
                            }
                        }else if(booking.vaccinationStatus.equalsIgnoreCase("0")){
                            booking.validEmailFlag = true;
                        }


                    }catch (Exception e){}
                }else if (booking.defaultLocation.equalsIgnoreCase("0")){
                    if(booking.vaccinationStatus.equalsIgnoreCase("2")){
                        booking.validEmailFlag = false;
                    }else if(booking.vaccinationStatus.equalsIgnoreCase("1")){
                        booking.validEmailFlag = false;
                    }else if(booking.vaccinationStatus.equalsIgnoreCase("0")){
                        booking.validEmailFlag = true;
                    }
                }


                // A whitelist flag of "3" requires state 2; "1" or "0" accept state 1 or 2; any
                // other value allows everyone.
                if(booking.defaultWhitelistFlag.equalsIgnoreCase("3")){
                    if(booking.defaultLocation.equalsIgnoreCase("2")){
                        booking.allowedFlag = true;
                    }else {
                        booking.allowedFlag = false;
                    }
                }else if(booking.defaultWhitelistFlag.equalsIgnoreCase("1")||booking.defaultWhitelistFlag.equalsIgnoreCase("0")){
                    if(booking.defaultLocation.equalsIgnoreCase("1")||booking.defaultLocation.equalsIgnoreCase("2")){
                        booking.allowedFlag = true;
                    }else{
                        booking.allowedFlag = false;
                    }
                }else {
                    booking.allowedFlag = true;
                }

                // When both flags pass, the attendee id goes to attendeeEmails and defaultFloor to
                // unusedEmails, and selectedFlag chooses between submitting the booking now and
                // adding another member row.
                if(booking.validEmailFlag && booking.allowedFlag) {
                    booking.attendeeEmails.add(booking.lastAdidName);
                    booking.unusedEmails.add(booking.defaultFloor);
                    if (booking.selectedFlag) {
                        MeetingRoomBooking_NewBooking.submitBooking(booking);
                        return;
                    } else {
                        booking.addMemberRow();
                        booking.selectedFlag = false;
                        return;
                    }
                }else if (booking.defaultTower.equalsIgnoreCase("1")){
                    booking.allowedFlag = true;
                    booking.attendeeEmails.add(booking.lastAdidName);
                    booking.unusedEmails.add(booking.defaultFloor);
                    if (booking.selectedFlag){
                        MeetingRoomBooking_NewBooking.submitBooking(booking);
                        return;
                    } else {
                        booking.addMemberRow();
                        booking.selectedFlag = false;
                        return;
                    }
                } else {
                    // A rejected attendee is not added to either list; only a short toast naming
                    // them is shown.
                    Toast.makeText(booking, "User " + booking.lastAdidName +
                            " Does not meet the vaccination " +
                            "criteria", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON, or a missing d, results or Ret_Msg key, ends processing here
                // with no message to the user.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failure only hides the progress bar; the attendee lists and flags stay as they were.
        booking.progressBar.setVisibility(View.GONE);

    }
}
