/*
 * Sets up the home screen's transport card from the decrypted return transport status sent by the
 * server. The status is compared with two string resources. A self-transport status marks a
 * booking and shows the card as completed and not clickable. An office-transport status stores the
 * label and hands off to loadTransportEncryptId, leaving the card hidden here. Any other value
 * shows the card as a clickable prompt. HTTP 401 opens the session-expired dialog, while other
 * error codes and network failures show a toast and clear hasTransportBooking.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.TransportStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransportStatusResponseCallback implements Callback<TransportStatus> {

    private final MainActivity mainActivity;

    public TransportStatusResponseCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(@NonNull Call<TransportStatus> call, @NonNull Response<TransportStatus> response) {
        mainActivity.progressBar.setVisibility(View.GONE);
        // The card is hidden first so that only the branches which want it shown reveal it; the
        // office branch leaves it hidden.
        mainActivity.transportLayout.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            TransportStatus responseList = response.body();
            // A successful reply with a null body changes nothing else, and hasTransportBooking
            // keeps its earlier value.
            if (null != responseList) {
                String returnTransportStatus = mainActivity.cipher.decrypt(responseList.getReturn_transport_status_new());
                // equals is called on the resource string, so a null decrypted status falls
                // through to the last branch rather than throwing.
                if (mainActivity.getString(R.string.SelfTransport).equals(returnTransportStatus)) {
                    mainActivity.hasTransportBooking = true;
                    mainActivity.transportButton.setVisibility(View.GONE);
                    mainActivity.transportHeadingText.setText("Opted " + returnTransportStatus);
                    mainActivity.transportLayout.setClickable(false);
                    mainActivity.transportIcon.setImageResource(R.drawable.transport_dec_complete);
                    mainActivity.transportIcon.setPadding(0, 0, 0, 0);
                    mainActivity.transportSubtitle.setVisibility(View.GONE);
                    mainActivity.transportLayout.setVisibility(View.VISIBLE);
                } else if (mainActivity.getString(R.string.OfficeTransport).equals(returnTransportStatus)) {
                    // transportLabel is stored before the call so it is already set when
                    // loadTransportEncryptId runs; hasTransportBooking is not changed here.
                    mainActivity.transportLabel = returnTransportStatus;
                    mainActivity.loadTransportEncryptId();
                } else {
                    mainActivity.hasTransportBooking = false;
                    mainActivity.transportHeadingText.setText(R.string.ChooseyourTransport);
                    mainActivity.transportLayout.setClickable(true);
                    mainActivity.transportSubtitle.setVisibility(View.VISIBLE);
                    mainActivity.transportLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mainActivity.hasTransportBooking = false;
            int code = response.code();
            // 401 is treated separately as an expired session; every other error code gets the
            // generic failure toast.
            if (code == 401) {
                mainActivity.showSessionExpiredDialog(mainActivity);
            } else {
                Toast.makeText(mainActivity, R.string.failureResponse, Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<TransportStatus> call, @NonNull Throwable t) {
        mainActivity.progressBar.setVisibility(View.GONE);
        mainActivity.hasTransportBooking = false;
        Toast.makeText(mainActivity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        mainActivity.transportLayout.setVisibility(View.GONE);
    }
}
