/*
 * Reacts to a pick in the city spinner by copying the chosen entry's name, code and two related
 * values from parallel arrays on the activity. Unless the header item was picked, it then requests
 * the room list from Microsoft Graph with the stored access token and passes the reply to
 * MeetingRoomCampusListCallback.
 */
package app.callbacks;

import app.network.ApiClientFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;

public class RoomCitySelectListener implements AdapterView.OnItemSelectedListener {

    public final MeetingRoomBooking_Main meetingRoomBooking;

    public RoomCitySelectListener(MeetingRoomBooking_Main meetingRoomBooking) {
        this.meetingRoomBooking=meetingRoomBooking;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        if (meetingRoomBooking.cityNames != null) {
            // Position i indexes cityNames, cityCodes, cityVaccineDoses and cityDoses alike, so
            // all four must be in spinner order and at least as long as the spinner's list.
            meetingRoomBooking.cityName = meetingRoomBooking.cityNames[i];
            String cityCode = meetingRoomBooking.cityCodes[i];

            meetingRoomBooking.selectedCityCode = cityCode;
            meetingRoomBooking.selectedCityId = meetingRoomBooking.cityVaccineDoses[i];
            meetingRoomBooking.selectedCityValue = meetingRoomBooking.cityDoses[i];
            // The header item, whose text equals the City string resource, starts no request.
            if(!meetingRoomBooking.cityName.equals(meetingRoomBooking.getString(R.string.City))) {
                Log.e("Selected City ", "Selected City " + meetingRoomBooking.citySpinner.getSelectedItem());
                meetingRoomBooking.progressBar.setVisibility(View.VISIBLE);
                WSICClient client = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
                // An empty string is sent when no access token has been stored.
                String UserToken = meetingRoomBooking.prefs.getString("accessToken", "");
                client.getRoomListStepOne(UserToken).enqueue(new MeetingRoomCampusListCallback(meetingRoomBooking));
                meetingRoomBooking.citySpinner.setBackground(meetingRoomBooking.getResources().getDrawable(R.drawable.border));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
