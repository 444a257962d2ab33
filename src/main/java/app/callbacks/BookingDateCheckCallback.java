/*
 * Checks whether the selected booking date falls inside the first exception case returned by the
 * server, using that case's decrypted from and to dates. A date inside the range sets the
 * exception flag and continues the booking through one of three static DeskBooking steps, chosen
 * by the book button's label. A date outside the range, a case missing either bound, or an empty
 * list leads to fetching purpose questions instead. Every response and failure first hides the
 * progress indicator.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.view.View;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.ExceptioncaseResposne;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingDateCheckCallback  implements Callback<List<ExceptioncaseResposne>> {
    public final DeskBooking deskBooking;

    public BookingDateCheckCallback(DeskBooking deskBooking) {
        this.deskBooking = deskBooking;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onResponse(Call<List<ExceptioncaseResposne>> call, Response<List<ExceptioncaseResposne>> response) {
        // The indicator is hidden before any check, so it is also cleared for unsuccessful
        // responses, which take no further action.
        deskBooking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<ExceptioncaseResposne> exceptionCases = response.body();
            if (exceptionCases != null && exceptionCases.size() != 0) {
                // Only the first case is read, and both bounds must be non-null; otherwise the
                // flow falls through to the purpose questions.
                if (exceptionCases.get(0).get_to_date() != null && exceptionCases.get(0).get_from_date() != null) {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String fromDate = deskBooking.cipher.decrypt(exceptionCases.get(0).get_from_date());
                        String toDate = deskBooking.cipher.decrypt(exceptionCases.get(0).get_to_date());
                        Date date1 = dateFormat.parse(fromDate);
                        Date date2 = dateFormat.parse(deskBooking.selectedFromDate);
                        Date date3 = dateFormat.parse(toDate);
                        // Inclusive range test, from <= selected <= to: a selected date equal to
                        // either bound passes, because neither after nor before is true for equal
                        // dates.
                        if (!date1.after(date2) && !date3.before(date2)) {
                            deskBooking.exceptionDoneFlag = true;
                            // The next step depends on the button label, so these literal strings
                            // must match the button text exactly.
                            if (deskBooking.bookButton.getText().toString().equals("Book Your Desk")) {
                                DeskBooking.bookDesk(deskBooking);
                            } else if (deskBooking.bookButton.getText().toString().equals("Book Slot")) {
                                DeskBooking.restoreLastAdidEmail(deskBooking);
                            } else {
                                DeskBooking.validateBookingInputs(deskBooking);
                            }

                            // shiftTextValue holds the strings "true" or "false", and the
                            // out-of-range branch sets the matching "false".
                            deskBooking.shiftTextValue = "true";
                        } else {
                            System.out.println("todays_date1 is Greater than my future_date2");
                            deskBooking.exceptionDoneFlag = false;
                            // Out of range: the button is marked red and the purpose questions are
                            // reloaded instead of booking.
                            deskBooking.bookButton.setBackground(deskBooking.getResources().getDrawable(R.drawable.button_background_red));
                            DeskBooking.fetchPurposeQuestions(deskBooking);
                            deskBooking.shiftTextValue = "false";
                        }
                    } catch (Exception e) {
                        // A decrypt or parse failure is only printed, so neither exceptionDoneFlag
                        // nor shiftTextValue changes and no next step runs.
                        e.printStackTrace();
                    }
                } else {
                    DeskBooking.fetchPurposeQuestions(deskBooking);
                }
            } else {
                DeskBooking.fetchPurposeQuestions(deskBooking);
            }
        }
    }

    @Override
    public void onFailure(Call<List<ExceptioncaseResposne>> call, Throwable t) {
        // A network failure only hides the indicator; no message is shown and no fallback step
        // runs.
        deskBooking.progressIndicator.setVisibility(View.GONE);
    }
}
