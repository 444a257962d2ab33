/*
 * Parses a vaccination status reply for the desk booking screen. The raw body is decrypted through
 * the screen's fieldLoader and read as JSON under d.results, and the number of results picks the
 * case. Two or more results read the second entry's second-dose fields; exactly one reads the
 * first-dose fields; none sets bookingGeoValue to "0". The outcome is written into the screen's
 * endDateText, bookingGeoValue and dateValueText.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.wipro.bto.project.DeskBooking;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccinationCallback implements Callback<ResponseBody> {
  public VaccinationCallback(DeskBooking act) {
    booking = act;
  }

  public final DeskBooking booking;

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    booking.progressIndicator.setVisibility(View.GONE);
    if (response.isSuccessful()) {
      // The flag is set on any successful HTTP reply, before decryption or parsing, so it is true
      // even when the body later fails to parse.
      booking.teamDoneFlag = true;
      String decryptedString = "";
      String data = "";
      try {
        // If reading the body fails, data stays empty and is still passed to decrypt.
        data = response.body().string();
      } catch (IOException e) {
        e.printStackTrace();
      }
      decryptedString = booking.fieldLoader.decrypt(data, booking.stateText, booking.countryText);
      Log.d("decryptedString", decryptedString);
      try {
        org.json.JSONObject object = new org.json.JSONObject(decryptedString);
        org.json.JSONObject object1 = object.getJSONObject("d");
        JSONArray jsonArray = object1.getJSONArray("results");
        JSONObject jsonObject = new JSONObject();
        // With two or more results only index 1 is examined; any entries after it are ignored.
        if (jsonArray.length() > 1) {
          jsonObject = jsonArray.getJSONObject(1);
          String retMsg = jsonObject.getString("Ret_Msg");
          if (!retMsg.equalsIgnoreCase("Success")) {
            booking.bookingGeoValue = "0";
          } else {
            String date = jsonObject.getString("Second_Dose_Date");
            // Dates arrive as yyyyMMdd and are rewritten as yyyy-MM-dd; for example, 20210615
            // becomes 2021-06-15. An unparseable date leaves endDateText unchanged, while
            // bookingGeoValue and dateValueText are still set.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            try {
              Date myDate = format.parse(date);
              SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
              String finalDate = timeFormat.format(myDate);
              booking.endDateText = finalDate;
            } catch (ParseException e) {
              e.printStackTrace();
            }
            booking.bookingGeoValue = "2";
            booking.dateValueText = jsonObject.getString("Second_Vaccine_Name");
          }
        } else if (jsonArray.length() == 1) {
          jsonObject = jsonArray.getJSONObject(0);
          String retMsg = jsonObject.getString("Ret_Msg");
          // For a single result, the message must equal "First dose vaccine details exist",
          // ignoring case, before the first-dose fields are read.
          if (!retMsg.equalsIgnoreCase("First dose vaccine details exist")) {
            booking.bookingGeoValue = "0";
          } else {
            String date = jsonObject.getString("First_Dose_Date");
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            try {
              Date myDate = format.parse(date);
              SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
              String finalDate = timeFormat.format(myDate);
              booking.endDateText = finalDate;
            } catch (ParseException e) {
              e.printStackTrace();
            }
            booking.bookingGeoValue = "1";
            booking.dateValueText = jsonObject.getString("First_Vaccine_Name");
          }
        } else {
          booking.bookingGeoValue = "0";
        }
        Log.d("VACCINATION_DATE", booking.endDateText);
        Log.d("VACCINATION_DOSE", booking.bookingGeoValue);
        Log.d("VACCINATION_NAME", booking.dateValueText);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    booking.progressIndicator.setVisibility(View.GONE);
  }
}
