/*
 * Handles a room schedule response from MeetingRoomBooking_Main. On success it blocks touches and
 * chains a request that checks the stored AD id for today's date. That result goes to
 * ADIDValidationCallback together with the employee id and room code this callback was built with.
 * The four fields only carry these values from the caller to the chained callback. A
 * non-successful HTTP response hides the progress bar but leaves the dialog open; a failure hides
 * both.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CheckValidADIDorEmployeeIDInput;
import com.wipro.bto.project.models.GetScheduleOfRoomOutput;

import app.network.ApiClientFactory;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomScheduleCallback implements Callback<GetScheduleOfRoomOutput> {
    public final MeetingRoomBooking_Main meetingRoom;
    public final String adId;
    public final String empId;
    public final String roomCode;

    public RoomScheduleCallback(MeetingRoomBooking_Main meetingRoom, String adId, String empId, String roomCode) {
        this.meetingRoom = meetingRoom;
        this.adId = adId;
        this.empId = empId;
        this.roomCode = roomCode;
    }

    @Override
    public void onResponse(Call<GetScheduleOfRoomOutput> call, Response<GetScheduleOfRoomOutput> response) {
        meetingRoom.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            Toast.makeText(meetingRoom, "successful", Toast.LENGTH_SHORT).show();
            // The same formatted string is sent as both the from date and the to date, so the
            // check covers a single day.
            Date time = Calendar.getInstance().getTime();
            String today = meetingRoom.dateFormat.format(time);
            meetingRoom.progressBar.setVisibility(View.VISIBLE);
            // Touches are blocked while the validation request runs; ADIDValidationCallback is
            // where they can be re-enabled.
            meetingRoom.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            WSICClient vaccineApi = ApiClientFactory.createService(WSICClient.class,
                    "https://api-gateway.example/Covid-19-PROD/");
            CheckValidADIDorEmployeeIDInput input = new CheckValidADIDorEmployeeIDInput();
            // Every input field is encrypted with the activity's cipher before it is sent.
            input.set_emp_ad_id_email(meetingRoom.cipher.encrypt(adId));
            input.set_from_date(meetingRoom.cipher.encrypt(today));
            input.set_to_date(meetingRoom.cipher.encrypt(today));
            vaccineApi.checkValidADIDorEmployeeID(meetingRoom.authToken, input, meetingRoom.apiKey)
                    .enqueue(new ADIDValidationCallback(meetingRoom, empId, roomCode, adId));
            // The dialog is dismissed right after enqueueing, before the validation answer
            // arrives, while the progress bar stays visible.
            meetingRoom.progressDialog.dismiss();
        }
    }

    /**
     * Failure hides the progress bar and the dialog.
     */
    @Override
    public void onFailure(Call<GetScheduleOfRoomOutput> call, Throwable t) {

        meetingRoom.progressBar.setVisibility(View.GONE);
        meetingRoom.progressDialog.dismiss();
    }
}
