/*
 * Handles the transport booking reply by decrypting the transport text and acting on three exact
 * strings. Two of them show a TransportOptionSheet and save the choice in preferences, and office
 * transport opens a web page in a browser. Any other outcome ends in the generic failure toast,
 * except a 401 or an empty reply.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.TransportBooking;
import com.wipro.bto.project.models.TransportBookingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransportBookingCallback implements Callback<TransportBookingResponse> {

    public final TransportBooking booking;

    public TransportBookingCallback(TransportBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<TransportBookingResponse> call, Response<TransportBookingResponse> response) {
        // Progress is hidden and both buttons re-enabled first, on every reply, so the user can
        // choose again.
        booking.progressBar.setVisibility(View.GONE);
        booking.selfTransportButton.setClickable(true);
        booking.officeTransportButton.setClickable(true);
        if (response.isSuccessful()) {
            TransportBookingResponse transportResponse = response.body();
            // A null body or transport field returns silently, without the toast.
            if (transportResponse == null || transportResponse.getTransport() == null) {
                return;
            } else {
                String resp = booking.cipher.decrypt(transportResponse.getTransport());
                // Matching is exact and case-sensitive, so a decrypted value such as "self
                // transport" falls through to the toast below.
                if ("Self Transport".equals(resp)) {
                    TransportOptionSheet transportModes = new TransportOptionSheet();
                    transportModes.show(booking.getSupportFragmentManager(), "Self");
                    booking.preferencesEditor.putString("TransportOption", "Self Transport");
                    booking.preferencesEditor.putString("TransportBookingStatus", "Booked");
                    // commit writes both keys synchronously before the method returns.
                    booking.preferencesEditor.commit();
                    return;
                } else if ("Office Transport".equals(resp)) {
                    booking.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/myApp/WT_MYTRANSPORT_E")));
                    // Sets the activity's isClosed flag after launching the browser; no preference
                    // is written for this option.
                    booking.isClosed = true;
                    return;
                } else if ("Already transportation mode booked".equals(resp)) {
                    TransportOptionSheet transportModes1 = new TransportOptionSheet();
                    transportModes1.show(booking.getSupportFragmentManager(), "Self");
                    // Uses the same sheet as self transport and differs only in the stored
                    // TransportOption value "Already Booked".
                    booking.preferencesEditor.putString("TransportOption", "Already Booked");
                    booking.preferencesEditor.putString("TransportBookingStatus", "Booked");
                    booking.preferencesEditor.commit();
                    return;
                }
            }
        } else {
            switch (response.code()) {
                case 401:
                    booking.showSessionExpiredDialog(booking);
                    return;
                case 400:
                default:
            }
        }
        // Reached by an unmatched transport text and by every error status except 401.
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<TransportBookingResponse> call, Throwable t) {
        booking.progressBar.setVisibility(View.GONE);
        booking.selfTransportButton.setClickable(true);
        booking.officeTransportButton.setClickable(true);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
