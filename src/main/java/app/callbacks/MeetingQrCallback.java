/*
 * Retrofit callback for the meeting room QR code request. The booking date, times and room name
 * are captured at construction. Once a successful response arrives, they are passed together with
 * the decrypted QR code to MeetingRoomBooking_Main.showQrCode. Error codes and transport failures
 * both show the same failure toast, and the progress bar is hidden on every path.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.GetMeetingRoomBookingQRCodeOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingQrCallback implements Callback<GetMeetingRoomBookingQRCodeOutput> {

    public final MeetingRoomBooking_Main meetingRoomActivity;
    public final String bookingDate;
    public final String startTime;
    public final String endTime;
    public final String roomName;


    public MeetingQrCallback(MeetingRoomBooking_Main meetingRoomActivity, String bookingDate,
                             String startTime, String endTime, String roomName) {
        this.meetingRoomActivity = meetingRoomActivity;
        this.bookingDate = bookingDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.roomName = roomName;

    }

    @Override
    public void onResponse(Call<GetMeetingRoomBookingQRCodeOutput> call, Response<GetMeetingRoomBookingQRCodeOutput> response) {

        meetingRoomActivity.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            GetMeetingRoomBookingQRCodeOutput response_save_qr = response.body();
            // A null body, or a body without a QR code, ends silently: the progress bar is gone
            // but nothing else is shown.
            if (response_save_qr != null) {

                if (response_save_qr.get_qr_code() != null) {

                    String  final_re_qr = meetingRoomActivity.cipher.decrypt(response_save_qr.get_qr_code());
                    // The argument order here is date, start time, QR code, end time, room, which
                    // differs from the constructor's order.
                    MeetingRoomBooking_Main.showQrCode(meetingRoomActivity, bookingDate, startTime, final_re_qr, endTime, roomName);

                }

            }
        } else {
            Toast.makeText(meetingRoomActivity, meetingRoomActivity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<GetMeetingRoomBookingQRCodeOutput> call, Throwable t) {

        meetingRoomActivity.progressBar.setVisibility(View.GONE);

        Toast.makeText(meetingRoomActivity, meetingRoomActivity.getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
