/*
 * Handles the reply to a desk booking request: it decodes the encrypted response fields with the
 * activity's cipher, saves the booking details to the activity's shared preferences, and then
 * opens the confirmation screen, fetches extra questions or shows a bottom sheet. It writes
 * straight into public fields of the DeskBooking activity (bookingMessage, bookingHeading,
 * preferencesEditor), so that activity must be the one that made the call and must still be alive.
 * Both callbacks hide the progress indicator first.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.wipro.bto.project.BookingConfirmation;
import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.APIResponseDeskBooking;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeskBookingResponseCallback implements Callback<APIResponseDeskBooking> {

    public final DeskBooking deskBooking;

    public DeskBookingResponseCallback(DeskBooking deskBooking) {
        this.deskBooking=deskBooking;
    }

    @Override
    public void onResponse(Call<APIResponseDeskBooking> call, Response<APIResponseDeskBooking> response) {
        deskBooking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            APIResponseDeskBooking deskBookingResponse = response.body();
            if (deskBookingResponse != null && deskBookingResponse.getDesk_booking_status() != null) {

                // Success needs a decoded status code of "1" and a booked desk number. The status
                // text is already known to be non-null. A code of "1" with no desk number drops to
                // the else-if branch below and is handled as an alert.
                if (deskBookingResponse.getDesk_booking_status_code() != null
                        && deskBooking.cipher.decrypt(deskBookingResponse.getDesk_booking_status_code()).equalsIgnoreCase("1")

                        && deskBookingResponse.getBooked_desk_number() != null) {
                    String bookedDeskNo = deskBooking.cipher.decrypt(deskBookingResponse.getBooked_desk_number());
                    deskBooking.bookingMessage = deskBooking.cipher.decrypt(deskBookingResponse.getDesk_booking_status());
                    deskBooking.bookingHeading = "Success!";
                    deskBooking.preferencesEditor = deskBooking.prefs.edit();
                    deskBooking.preferencesEditor.putString("booking_message", deskBooking.bookingMessage);
                    deskBooking.preferencesEditor.putString("Heading", deskBooking.bookingHeading);
                    // When the server returns a location and both dates, those values are saved.
                    // Otherwise the status message is saved under LocationName, and the dates the
                    // user picked on the activity are used instead.
                    if (deskBookingResponse.getBooked_location() != null
                            && deskBookingResponse.getFrom_date() != null
                            && deskBookingResponse.getTo_date() != null) {
                        deskBooking.preferencesEditor.putString("LocationName", deskBooking.cipher.decrypt(deskBookingResponse.getBooked_location()));
                        deskBooking.preferencesEditor.putString("PurposeName", deskBooking.purposeSpinner.getSelectedItem().toString());
                        // Equal start and end dates are saved as one date. Different dates are
                        // saved as "from - to", so a from of A and a to of B stores "A - B".
                        if (deskBooking.cipher.decrypt(deskBookingResponse.getFrom_date())
                                .equalsIgnoreCase(deskBooking.cipher.decrypt(deskBookingResponse.getTo_date()))) {
                            deskBooking.preferencesEditor.putString("Bookingdate", deskBooking.cipher.decrypt(deskBookingResponse.getTo_date()));
                        } else {
                            deskBooking.preferencesEditor.putString("Bookingdate", deskBooking.cipher.decrypt(deskBookingResponse.getFrom_date())
                                    + " - " + deskBooking.cipher.decrypt(deskBookingResponse.getTo_date()));
                        }
                    } else {
                        deskBooking.preferencesEditor.putString("LocationName", deskBooking.bookingMessage);
                        deskBooking.preferencesEditor.putString("PurposeName", deskBooking.purposeSpinner.getSelectedItem().toString());
                        if (!deskBooking.selectedFromDate.equalsIgnoreCase(deskBooking.selectedToDate)) {
                            deskBooking.preferencesEditor.putString("Bookingdate", deskBooking.selectedFromDate + " - " + deskBooking.selectedToDate);
                        } else {
                            deskBooking.preferencesEditor.putString("Bookingdate", deskBooking.selectedFromDate);
                        }
                    }
                    // commit() writes synchronously, so the values are on disk before the next
                    // screen is started below.
                    deskBooking.preferencesEditor.commit();

                    // Only a saved country of "IND", with login type "AD" and purpose code "VA04",
                    // goes through fetchAdQuestions. Every other combination opens
                    // BookingConfirmation and finishes this activity. A missing edCountry defaults
                    // to a single space, which fails this check.
                    if (deskBooking.preferences.getString("edCountry", " ").equalsIgnoreCase("IND")) {

                        if(deskBooking.loginType.equals("AD")) {

                            if (deskBooking.purposeCodeValue.equalsIgnoreCase("VA04")) {
                                deskBooking.fetchAdQuestions(deskBooking);
                            } else {
                                Intent intent = new Intent(deskBooking, BookingConfirmation.class);
                                deskBooking.startActivity(intent);
                                deskBooking.finish();
                            }
                        }
                        else{
                            Intent intent = new Intent(deskBooking, BookingConfirmation.class);
                            deskBooking.startActivity(intent);
                            deskBooking.finish();
                        }
                    } else{
                        Intent intent = new Intent(deskBooking, BookingConfirmation.class);
                        deskBooking.startActivity(intent);
                        deskBooking.finish();
                    }
                } else if (deskBookingResponse.getDesk_booking_status_code() != null) {
                    // A decoded code of "-1" shows the failed-booking sheet. Any other code saves
                    // the status message under the Alert heading and shows the success sheet. A
                    // null status code shows nothing at all.
                    if (deskBooking.cipher.decrypt(deskBookingResponse.getDesk_booking_status_code()).equalsIgnoreCase("-1")) {
                        DialogFragment dialogFragment = new FailedBookingBottomSheet();
                        dialogFragment.show(deskBooking.getSupportFragmentManager(), "Failed");
                    } else {
                        deskBooking.bookingMessage = deskBooking.cipher.decrypt(deskBookingResponse.getDesk_booking_status());
                        deskBooking.bookingHeading = deskBooking.getString(R.string.Alert);
                        deskBooking.preferencesEditor = deskBooking.prefs.edit();
                        deskBooking.preferencesEditor.putString("booking_message", deskBooking.bookingMessage);
                        deskBooking.preferencesEditor.putString("Heading", deskBooking.bookingHeading);
                        deskBooking.preferencesEditor.commit();
                        DialogFragment dialogFragment = new SuccessBookingBottomSheet();
                        dialogFragment.show(deskBooking.getSupportFragmentManager(), "Success");
                    }
                }
            } else {

                // Reached when the body or its status text is null.
                Toast.makeText(deskBooking, R.string.failureResponse, Toast.LENGTH_SHORT).show();

            }
        } else {

            // A 401 shows the session-expired dialog and returns without a toast. A 400 and every
            // other code fall through to the generic failure toast.
            int code = response.code();
            switch (code) {
                case 400:
                    break;
                case 401:
                    deskBooking.showSessionExpiredDialog(deskBooking);
                    return;
                default:
                    break;
            }
            Toast.makeText(deskBooking, R.string.failureResponse, Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onFailure(Call<APIResponseDeskBooking> call, Throwable t) {
        // Network or conversion failure: the indicator is hidden and the generic failure message
        // is shown.
        deskBooking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(deskBooking, R.string.failureResponse, Toast.LENGTH_SHORT).show();

    }
}
