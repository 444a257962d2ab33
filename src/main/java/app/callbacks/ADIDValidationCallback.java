/*
 * Handles the reply to a check of whether an ADID or employee ID is valid for a meeting-room
 * booking. Both outcomes clear FLAG_NOT_TOUCHABLE and hide the progress bar, so the screen takes
 * touches again. Only the first list element is read. Its user ID is decrypted and, unless it
 * equals "-1", passed to onUserValidated with the date and time captured at construction. An empty
 * list, a null ID, "-1" or a failed call end with no message.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.checkValidADIDorEmployeeIDOutput;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ADIDValidationCallback implements Callback<List<checkValidADIDorEmployeeIDOutput>> {

    public final MeetingRoomBooking_Main activity;
    public final String employeeId;
    /**
     * Date and time are held here because the reply carries only the user ID; they are handed on
     * unchanged.
     */
    public final String dateValue;
    public final String timeValue;

    public ADIDValidationCallback(MeetingRoomBooking_Main activity, String employeeId, String dateValue, String timeValue) {
        this.activity = activity;
        this.employeeId = employeeId;
        this.dateValue = dateValue;
        this.timeValue = timeValue;
    }

    @Override
    public void onResponse(Call<List<checkValidADIDorEmployeeIDOutput>> call, Response<List<checkValidADIDorEmployeeIDOutput>> response) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<checkValidADIDorEmployeeIDOutput> responseData = response.body();
            if (responseData != null && responseData.size() != 0 && responseData.get(0).getUser_id_() != null && !activity.cipher.decrypt(responseData.get(0).getUser_id_()).equalsIgnoreCase("-1")) {
                String userId = activity.cipher.decrypt(responseData.get(0).getUser_id_());
                activity.onUserValidated(userId, dateValue, timeValue);
            }
        }
    }

    @Override
    public void onFailure(Call<List<checkValidADIDorEmployeeIDOutput>> call, Throwable t) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
