package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_SuccessfulBooking;
import com.wipro.bto.project.models.CancelBookingOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the cancel reply on the booking confirmation; a decrypted status code of "1" shows the
 * message and goes back to the family screen.
 */
public class VaccineCancelCallback implements Callback<CancelBookingOutput> {
    public final VaccineManagement_SuccessfulBooking booking;

    public VaccineCancelCallback(VaccineManagement_SuccessfulBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<CancelBookingOutput> call, Response<CancelBookingOutput> response) {
        booking.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CancelBookingOutput cancelOutput = response.body();
            if (cancelOutput != null && cancelOutput.get_status_code() != null && cancelOutput.get_status_msg() != null) {
                if (booking.cipher.decrypt(cancelOutput.get_status_code()).equalsIgnoreCase("1")) {
                    Toast.makeText(booking, booking.cipher.decrypt(cancelOutput.get_status_msg()), Toast.LENGTH_SHORT).show();
                    booking.startActivity(new Intent(booking, VaccineManagement_AddFamily.class));
                    booking.finish();
                } else
                    Toast.makeText(booking, booking.cipher.decrypt(cancelOutput.get_status_msg()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<CancelBookingOutput> call, Throwable t) {
        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        booking.showSessionExpiredDialog(booking);
    }
}
