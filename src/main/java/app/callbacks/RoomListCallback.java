/*
 * Picks, for MeetingRoomBooking_Main, the room list whose display name contains selectedCampus. It
 * stores that list's email address in roomListAddress, saves it with cityName to shared
 * preferences, then shows the booking layout.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.models.GetRoomListStepOneOutput;
import com.wipro.bto.project.models.Value;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomListCallback implements Callback<GetRoomListStepOneOutput> {

    public final MeetingRoomBooking_Main activity;

    public RoomListCallback(MeetingRoomBooking_Main activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetRoomListStepOneOutput> call, Response<GetRoomListStepOneOutput> response) {
        // An unsuccessful response or a null body hides the bar and leaves the layout hidden.
        activity.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            final GetRoomListStepOneOutput body = response.body();
            if(body != null){
                // The loop never breaks, so with several matches the last one wins; with none,
                // roomListAddress keeps its earlier value, possibly null, and that value is saved.
                for(int i = 0; i< body.getValue().size(); i++){
                    // The match is a case-sensitive substring, so campus "North" matches "North
                    // Campus Rooms".
                    if(((Value) body.getValue().get(i)).getDisplayName().contains(activity.selectedCampus)){
                        activity.roomListAddress = ((Value) body.getValue().get(i)).getEmailAddress();
                    }
                }
                Log.d("Displayname", String.valueOf(activity.roomListAddress));
                activity.editor = activity.prefs.edit();
                activity.editor.putString("Displayname", activity.roomListAddress);
                activity.editor.putString("selectedCampus_outlook", activity.cityName);
                // commit writes synchronously on this thread, so the values are stored before the
                // layout appears.
                activity.editor.commit();
                activity.bookingLayout.setVisibility(View.VISIBLE);
                Log.d("CAMPUS", activity.selectedCampus);
                Log.d("CITY", activity.cityName);
            }
        }
    }

    @Override
    public void onFailure(Call<GetRoomListStepOneOutput> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
    }

}
