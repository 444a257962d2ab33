/*
 * Receives the team booking result and first makes the DeskBooking screen touchable and idle
 * again. A usable reply is decrypted and its outcome written to the screen's shared preferences.
 * The confirmation screen then either replaces this one or an alert sheet opens over it. HTTP 401
 * opens the session dialog, and every other outcome, network failure included, ends in a short
 * failure toast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.wipro.bto.project.BookingConfirmation;
import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.TeamBookingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the team booking result. Code "1" stores the confirmation details in prefs and opens
 * BookingConfirmation, like DeskBookingResponseCallback; any other code shows the server message
 * in the alert sheet.
 */
public class TeamBookingCallback implements Callback<TeamBookingResponse> {
    /**
     * Screen that sent the request; its window, progress indicator, cipher, prefs and message
     * fields are read and written here.
     */
    public final DeskBooking booking;

    public TeamBookingCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<TeamBookingResponse> call, Response<TeamBookingResponse> response) {
        // bookTeamMembers blocked touch before sending.
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Hidden on every response path, so no later branch needs to do it.
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            TeamBookingResponse result = response.body();
            // A null body or a null error code skips to the failure toast at the end.
            if (result != null && result.get_error_code() != null) {
                // A missing message becomes an empty string rather than null, so it can be stored
                // and shown as is.
                booking.bookingMessage = result.get_error_msg() != null ? booking.cipher.decrypt(result.get_error_msg()) : "";
                // A fresh editor is taken on each response and kept on the screen's
                // preferencesEditor field.
                booking.preferencesEditor = booking.prefs.edit();
                // Only a decrypted code of "1" means success; every other value takes the alert
                // branch.
                if (booking.cipher.decrypt(result.get_error_code()).equalsIgnoreCase("1")) {
                    booking.bookingHeading = booking.getString(R.string.Success);
                    booking.preferencesEditor.putString("booking_message", booking.bookingMessage);
                    booking.preferencesEditor.putString("Heading", booking.bookingHeading);
                    // Each confirmation field falls back to data already on the screen when the
                    // server omits it; the location falls back to the booking message itself.
                    booking.preferencesEditor.putString("LocationName", result.get_location() != null ? booking.cipher.decrypt(result.get_location()) : booking.bookingMessage);
                    booking.preferencesEditor.putString("PurposeName", result.get_pov() != null ? booking.cipher.decrypt(result.get_pov()) : booking.purposeSpinner.getSelectedItem().toString());
                    booking.preferencesEditor.putString("Bookingdate", result.get_fdate() != null ? booking.cipher.decrypt(result.get_fdate()) : booking.selectedFromDate);
                    // commit writes synchronously, so the values are stored before the next
                    // activity is started.
                    booking.preferencesEditor.commit();
                    booking.startActivity(new Intent(booking, BookingConfirmation.class));
                    // Finishing removes the booking screen, so Back does not return to it.
                    booking.finish();
                } else {
                    booking.bookingHeading = booking.getString(R.string.Alert);
                    booking.preferencesEditor.putString("booking_message", booking.bookingMessage);
                    booking.preferencesEditor.putString("Heading", booking.bookingHeading);
                    booking.preferencesEditor.commit();
                    new SuccessBookingBottomSheet().show(booking.getSupportFragmentManager(), "Success");
                }
                // Both branches end here, so the toast below only shows for replies that could not
                // be used.
                return;
            }
        } else if (response.code() == 401) {
            booking.showSessionExpiredDialog(booking);
            return;
        }
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<TeamBookingResponse> call, Throwable t) {
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
