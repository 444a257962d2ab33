/*
 * Shows the QR message and cancel option on a VaccineManagement_SuccessfulBooking screen, using
 * the first entry of a vaccination-detail list. The progress bar is hidden on every outcome, but
 * only a failed call shows a toast. Unsuccessful or empty responses leave the screen as it was.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_SuccessfulBooking;
import com.wipro.bto.project.models.VaccDetailOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccDetailCallback implements Callback<List<VaccDetailOutput>> {

    public final VaccineManagement_SuccessfulBooking booking;

    public VaccDetailCallback(VaccineManagement_SuccessfulBooking successfulBooking) {
        booking = successfulBooking;
    }

    @Override
    public void onFailure(Call<List<VaccDetailOutput>> call, Throwable t) {
        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<List<VaccDetailOutput>> call, Response<List<VaccDetailOutput>> response) {
        booking.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<VaccDetailOutput> vaccDetailOutputList = response.body();
            if (vaccDetailOutputList != null && vaccDetailOutputList.size() != 0) {
                // Both fields are required: the QR message is decrypted for display, while the id
                // is stored as received in transactionId.
                if (vaccDetailOutputList.get(0).getQrMsg() != null && vaccDetailOutputList.get(0).getId() != null) {
                    booking.qrMessageText.setText(booking.cipher.decrypt(vaccDetailOutputList.get(0).getQrMsg()));
                    booking.transactionId = vaccDetailOutputList.get(0).getId();
                    // A decrypted flag of "0" hides the cancel button and any other value shows
                    // it; a missing flag leaves its visibility unchanged.
                    if(vaccDetailOutputList.get(0).getCancle_booking_flag() != null) {
                        if (booking.cipher.decrypt(vaccDetailOutputList.get(0).getCancle_booking_flag()).equalsIgnoreCase("0")) {
                            booking.cancelButton.setVisibility(View.GONE);
                        } else {
                            booking.cancelButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
