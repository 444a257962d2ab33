/*
 * Handles the response to a meeting-room booking request and, when it succeeds with a body, chains
 * a second request for the booking's QR code. Booking date, times and room name are read from the
 * activity's fields at that moment and handed to MeetingQrCallback, which handles the QR response.
 * The progress bar is hidden on every outcome of the first call and shown again only while the QR
 * request runs.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.GetMeetingRoomBookingQRCodeInput;
import com.wipro.bto.project.models.SuccessMeetingDataToDBResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingRoomCallback implements Callback<List<SuccessMeetingDataToDBResponse>> {
    public final MeetingRoomBooking_Main activity;

    public MeetingRoomCallback(MeetingRoomBooking_Main main) {
        activity = main;
    }

    @Override
    public void onResponse(@NonNull Call<List<SuccessMeetingDataToDBResponse>> call, @NonNull Response<List<SuccessMeetingDataToDBResponse>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<SuccessMeetingDataToDBResponse> booking = response.body();
            // A successful response with a null body ends here with the progress bar hidden and no
            // message.
            if (booking != null) {
                String summary = activity.bookingDate;
                String eventStartTime = activity.startTime;
                String eventEndTime = activity.endTime;
                String roomName = activity.roomName;

                activity.progressBar.setVisibility(View.VISIBLE);
                WSICClient apiService = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");

                GetMeetingRoomBookingQRCodeInput qrCodeInput = new GetMeetingRoomBookingQRCodeInput();
                // Only the event id is encrypted with the activity's cipher before sending; the
                // user id and geo code go as they are, and the geo code is also passed separately
                // to the call.
                qrCodeInput.set_event_id(activity.cipher.encrypt(activity.eventId));
                qrCodeInput.set_user_id(activity.userId);
                qrCodeInput.set_geo_code(activity.geoCode);

                apiService.getMeetingRoomBookingQRCode(activity.authToken, qrCodeInput, activity.geoCode)
                        .enqueue(new MeetingQrCallback(activity,summary,eventStartTime,eventEndTime,roomName));
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<SuccessMeetingDataToDBResponse>> call, @NonNull Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
