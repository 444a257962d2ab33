/*
 * Handles the desk location lookup by working out the next booking day and deciding whether a
 * roster is already loaded for it, then, on any HTTP response, chains a roster duration request.
 * The day is one day after the stored "CurrentDBDate" preference when that is set, otherwise
 * tomorrow, and both selectedFromDate and selectedToDate take it. rosterFlagLoaded ends true only
 * when the first location's decrypted from-date matches that day and the purpose description is
 * not "True". The follow-up request is sent only from onResponse, so a transport failure ends the
 * chain after hiding the progress indicator.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.annotation.SuppressLint;
import android.view.View;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.DeskLocation;
import com.wipro.bto.project.models.RosterDurationInput;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskRosterCallback implements Callback<List<DeskLocation>> {

    /**
     * Screen whose public fields this callback reads and writes; the same object is handed on to
     * the duration callback.
     */
    private final DeskBooking booking;

    public DeskRosterCallback(DeskBooking deskBooking) {
        this.booking = deskBooking;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<List<DeskLocation>> call, Response<List<DeskLocation>> response) {
        booking.progressIndicator.setVisibility(View.GONE);
        if(response.isSuccessful()){
            List<DeskLocation> bodyy = response.body();
            // An empty or missing list counts as no roster, while an unsuccessful HTTP status
            // skips this block and leaves rosterFlagLoaded as it was.
            if (bodyy != null && bodyy.size() != 0) {
                DeskLocation item = bodyy.get(0);
                if (item.get_fdate() != null) {
                    booking.rosterText = booking.prefs.getString("CurrentDBDate", "");
                    if (!booking.rosterText.equals("")) {
                        try {
                            final Calendar calendar = Calendar.getInstance();
                            // Calendar.add carries across month ends, so a stored 31st becomes the
                            // 1st of the next month. If parsing fails, bookingDate keeps whatever
                            // value it held before.
                            calendar.setTime(booking.isoDateFormat.parse(booking.rosterText));
                            calendar.add(Calendar.DATE, 1);  // number of days to add next Date
                            booking.bookingDate = calendar.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        booking.selectedFromDate = booking.isoDateFormat.format(booking.bookingDate);
                        booking.selectedToDate = booking.isoDateFormat.format(booking.bookingDate);
                        booking.dayMonthYearFormat.format(booking.bookingDate);
                        booking.displayDateFormat.format(booking.bookingDate);

                    } else {
                        final Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, 1);  // number of days to add next Date
                        Date date = calendar.getTime();

                        booking.selectedFromDate = booking.isoDateFormat.format(date);
                        booking.selectedToDate = booking.isoDateFormat.format(date);
                        booking.dayMonthYearFormat.format(date);
                        booking.displayDateFormat.format(date);
                    }
                    // Only the first location is compared, case-insensitively, against the
                    // decrypted server date.
                    if (booking.selectedFromDate.equalsIgnoreCase(booking.cipher.decrypt(item.get_fdate()))) {
                        booking.rosterFlagLoaded = true;
                    } else {
                        booking.rosterFlagLoaded = false;
                    }
                } else {
                    booking.rosterFlagLoaded = false;
                }
            }
            else{
                booking.rosterFlagLoaded = false;
            }
        }

        // Overrides every branch above, including the path where the response was unsuccessful.
        if(booking.purposeDescText.equalsIgnoreCase("True")){
            booking.rosterFlagLoaded = false;
        }
        booking.dateSpinner.setVisibility(View.GONE);
        booking.purposeSpinner.setVisibility(View.GONE);
        booking.progressIndicator.setVisibility(View.VISIBLE);

        final WSICClient service2 = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
        RosterDurationInput rosterInput = new RosterDurationInput();
        rosterInput.setGeo_code(booking.geoCode5);

        // geoCode5 goes both in the request body and as a separate argument.
        service2.getRosterDuration(booking.authToken4, rosterInput, booking.geoCode5).enqueue(new RosterDurationResponseCallback(booking));
    }

    @Override
    public void onFailure(Call<List<DeskLocation>> call, Throwable t) {
        booking.progressIndicator.setVisibility(View.GONE);
    }
}
