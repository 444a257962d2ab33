/*
 * Reacts to a state being picked on the meeting-room screen. The chosen name and code are copied
 * into MeetingRoomBooking_Main. Unless the prompt row was chosen, a city-list request is sent with
 * the encrypted state code, and its reply is handled by CityListCallback.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.StateCode;

public class MeetingRoomStateListener implements AdapterView.OnItemSelectedListener {

    private final MeetingRoomBooking_Main meetingRoom;

    public MeetingRoomStateListener(MeetingRoomBooking_Main meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // stateNames and stateCodes are read at the same position, so they must be parallel arrays
        // of equal length. Selections are ignored until stateNames is set.
        if (meetingRoom.stateNames != null) {
            meetingRoom.selectedStateName = meetingRoom.stateNames[position];
            meetingRoom.selectedStateCode = meetingRoom.stateCodes[position];
            // The row whose name equals the State string resource acts as a prompt. Choosing it
            // still stores its name and code, but sends no request and leaves the background
            // unchanged.
            if (!meetingRoom.selectedStateName.equals(meetingRoom.getString(R.string.State))) {
                Toast.makeText(meetingRoom, "Selected state " + meetingRoom.stateSpinner.getSelectedItem(),
                        Toast.LENGTH_SHORT).show();
                {
                    meetingRoom.progressBar.setVisibility(View.VISIBLE);
                    WSICClient wsicClient = ApiClientFactory.create(
                            WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                    StateCode stateCode = new StateCode();
                    // Only the state code is encrypted here; authToken and apiKey are passed
                    // exactly as the activity holds them.
                    stateCode.set_state_code(meetingRoom.cipher.encrypt(meetingRoom.selectedStateCode));
                    wsicClient.getCitylist(meetingRoom.authToken,
                            stateCode, meetingRoom.apiKey).enqueue(new CityListCallback(meetingRoom));
                }
                meetingRoom.stateSpinner.setBackground(meetingRoom.getResources().getDrawable(R.drawable.border));
            }
        }
    }

    /**
     * Clearing the selection changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
