/*
 * Checks whether the date range returned by the server covers the range picked on the desk booking
 * screen. It writes the verdict into shiftTextValue, plus a code in wingText when the check fails.
 * After any HTTP reply it hands over to DeskBooking.fetchLastRoster. A transport failure instead
 * hides the progress indicator and makes the window touchable again.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.models.ExceptioncaseResposne;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskBookingDateCallback implements Callback<List<ExceptioncaseResposne>> {

    public final DeskBooking booking;

    public DeskBookingDateCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<ExceptioncaseResposne>> call, Response<List<ExceptioncaseResposne>> response) {
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<ExceptioncaseResposne> loc = response.body();
            if (loc != null && loc.size() != 0) {
                // Only the first record is read; a missing bound, an empty list or a null list
                // gives "false" with code "VA09".
                if (loc.get(0).get_to_date() != null && loc.get(0).get_from_date() != null) {
                    try {
                        SimpleDateFormat forma;
                        forma = new SimpleDateFormat("yyyy-MM-dd");
                        // Both bounds are decrypted and parsed as yyyy-MM-dd. If any parse fails,
                        // the stack trace is printed and shiftTextValue keeps its old value,
                        // though floorText may already hold the decrypted end date.
                        String fromDate = booking.cipher.decrypt(loc.get(0).get_from_date());
                        String toDate = booking.cipher.decrypt(loc.get(0).get_to_date());
                        booking.floorText = toDate;
                        Date sDate = forma.parse(fromDate);
                        Date fDate = forma.parse(booking.selectedFromDate);
                        Date sDate2 = forma.parse(toDate);
                        Date fDate2 = forma.parse(booking.selectedToDate);
                        // Valid only when the returned range covers the selected range
                        if (sDate.after(fDate) || sDate2.before(fDate2)) {
                            booking.shiftTextValue = "false";
                            booking.wingText = "VA08";
                        } else booking.shiftTextValue = "true";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    booking.shiftTextValue = "false";
                    booking.wingText = "VA09";
                }
            } else {
                booking.shiftTextValue = "false";
                booking.wingText = "VA09";
            }
        }
        // Also runs after error status codes, leaving the flags untouched in that case.
        DeskBooking.fetchLastRoster(booking);
    }

    @Override
    public void onFailure(Call<List<ExceptioncaseResposne>> call, Throwable t) {
        booking.progressIndicator.setVisibility(View.GONE);
        booking.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
