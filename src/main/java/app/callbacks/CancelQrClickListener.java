/*
 * Handles a tap on the cancel-QR button. It shows the activity's progress bar, sends a cancel
 * request built from the activity's user id, QR id, auth token and geo code, and closes the popup
 * right away. The response is handled asynchronously by MainCancelQrCallback.
 */
package app.callbacks;

import android.view.View;

import com.wipro.bto.project.MainActivity;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CancelQrInput;

import app.network.ApiClientFactory;

/*
    Cancel Qr On Click
 */
public class CancelQrClickListener implements View.OnClickListener {

    private final MainActivity activity;

    /**
     * Click listener of Cancel QR code button
     * @param activity Main activity
     */
    public CancelQrClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        WSICClient apiService =
                ApiClientFactory.create(WSICClient.class, "https://apigw.example/Covid-19-PROD/");
        CancelQrInput requestInput = new CancelQrInput();
        requestInput.set_user_id(activity.userId);
        // The encrypted id is only set when a QR id exists, so the request may go out with the
        // user id alone.
        if (activity.qrEncryptId != null) {
            requestInput.set_encrypt_id(activity.cipher.encrypt(activity.qrEncryptId));
        }
        apiService.getCancelQrResponse(activity.authToken, requestInput, activity.geoCode)
                .enqueue(new MainCancelQrCallback(activity));
        activity.popupDialog.dismiss();
    }
}
