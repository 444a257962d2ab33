/*
 * Handles the reply to a vaccine slot booking request. The encrypted status flag is decrypted and
 * decides the next step. "1" opens the success screen, "-1" shows the decrypted status message and
 * opens the add-family screen, and any other value only shows that message. A missing body, a
 * missing flag, an unsuccessful response or a transport failure shows the generic failure toast,
 * and the progress bar is hidden in every case.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_AddFamily;
import com.wipro.bto.project.VaccineManagement_SlotBooking;
import com.wipro.bto.project.VaccineManagement_SuccessfulBooking;
import com.wipro.bto.project.models.BookVaccOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for booking Vaccine Slot.
 */
public class VaccineSlotBookingCallback implements Callback<BookVaccOutput> {

    private final VaccineManagement_SlotBooking booking;

    public VaccineSlotBookingCallback(VaccineManagement_SlotBooking booking) {

        this.booking = booking;
    }

    @Override
    public void onResponse(Call<BookVaccOutput> call, Response<BookVaccOutput> response) {

        booking.progressBar.setVisibility(View.GONE);
        Toast responseToast;

        if (response.isSuccessful() && response.body() != null) {
            BookVaccOutput bookVaccOutput = response.body();
            if (bookVaccOutput.get_staus_flag()!= null) {
                // The flag is decrypted again for each comparison, so a flag that decrypts to "-1"
                // goes through decrypt twice before its message is decrypted.
                if (booking.cipher.decrypt(bookVaccOutput.get_staus_flag()).equalsIgnoreCase("1"))
                    booking.startActivity(new Intent(booking, VaccineManagement_SuccessfulBooking.class));
                else if (booking.cipher.decrypt(bookVaccOutput.get_staus_flag()).equalsIgnoreCase("-1")) {
                        responseToast = Toast.makeText(booking, booking.cipher.decrypt(bookVaccOutput.get_status_msg()), Toast.LENGTH_SHORT);
                        responseToast.show();
                        // This screen is not finished here, so the add-family screen opens on top
                        // of it and back navigation returns to it.
                        booking.startActivity(new Intent(booking, VaccineManagement_AddFamily.class));
                    }

                else {
                        responseToast = Toast.makeText(booking, booking.cipher.decrypt(bookVaccOutput.get_status_msg()), Toast.LENGTH_SHORT);
                        responseToast.show();
                    }

            } else {
                // A body that has no status flag gets the same generic toast as an unsuccessful
                // response.
                responseToast = Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT);
                responseToast.show();
            }


        } else {
            responseToast = Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT);
            responseToast.show();
        }

    }

    @Override
    public void onFailure(Call<BookVaccOutput> call, Throwable t) {

        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
