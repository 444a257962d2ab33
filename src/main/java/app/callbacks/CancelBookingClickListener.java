/*
 * Handles a tap that cancels the user's facility booking. It shows the progress bar, builds the
 * cancel request and sends it asynchronously, leaving the reply to MainActivityCallback. The popup
 * dialog is then closed at once, without waiting for that reply.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.TransportInput;

public class CancelBookingClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public CancelBookingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.progressBar.setVisibility(View.VISIBLE);

        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");

        TransportInput cancelInput = new TransportInput();

        // For "AD" logins adId goes into the emp_ad field. Otherwise adId is sent as the phone,
        // and emp_ad carries the encrypted literal text "null".
        if (activity.loginType.equals("AD"))
            cancelInput.set_emp_ad(activity.adId);
        else {
            cancelInput.set_emp_ad(activity.cipher.encrypt("null"));
            cancelInput.set_phone(activity.adId);
        }
        client.postCancelFacilityBooking(activity.authToken8, cancelInput).enqueue(new MainActivityCallback(activity));
        activity.popupDialog.dismiss();

    }
}
