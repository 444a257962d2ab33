/*
 * Handles the reply of an exception-case lookup for the main screen. It checks whether today falls
 * inside the first record's decrypted from/to date range, and stores the answer as the string
 * "true" or "false", both in teamBookingFlag and under the "exceptionCase" preference. Both the
 * response path and the failure path reveal the vaccine layout and hide the progress bar, so the
 * screen appears even when the lookup fails.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.models.ExceptioncaseResposne;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExceptionCaseCallback implements Callback<List<ExceptioncaseResposne>> {
    public final MainActivity activity;

    public ExceptionCaseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<ExceptioncaseResposne>> call, Response<List<ExceptioncaseResposne>> response) {
        activity.vaccineLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<ExceptioncaseResposne> responseBody = response.body();
            // Only the first record is used. An empty list, a missing date or an unsuccessful
            // response leaves the flag and the preference unchanged.
            if (responseBody != null && responseBody.size() != 0 && responseBody.get(0).get_to_date() != null && responseBody.get(0).get_from_date() != null) {
                try {
                    Date current_date = Calendar.getInstance().getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String future_date = activity.cipher.decrypt(responseBody.get(0).get_from_date());
                    String to_date = activity.cipher.decrypt(responseBody.get(0).get_to_date());
                    // Today is formatted and parsed back, which drops its time of day to midnight
                    // so the comparisons work on whole days.
                    String todays_date = sdf.format(current_date);

                    Date d1 = sdf.parse(future_date);
                    Date todays_date1 = sdf.parse(todays_date);
                    Date future_date2 = sdf.parse(to_date);

                    // Both ends of the range count. With from = to = today, neither test fails and
                    // the flag becomes "true"; a from date of tomorrow, or a to date of yesterday,
                    // gives "false".
                    if (!(d1.after(todays_date1)) && !(future_date2.before(todays_date1))) {
                        activity.teamBookingFlag = "true";
                        activity.prefsEditor = activity.prefs.edit();
                        activity.prefsEditor.putString("exceptionCase", activity.teamBookingFlag);
                    } else {
                        System.out.println("todays_date1 is Greater than my future_date2");
                        activity.teamBookingFlag = "false";
                        activity.prefsEditor = activity.prefs.edit();
                        activity.prefsEditor.putString("exceptionCase", activity.teamBookingFlag);
                    }
                    activity.prefsEditor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<ExceptioncaseResposne>> call, Throwable t) {
        activity.vaccineLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
