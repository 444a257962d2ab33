/*
 * Reacts to the campus spinner by looking up each selected position in the activity's campusArray
 * and storing the result as selectedCampus. The prompt entry and the no-campus entry only hide the
 * room list. Any other campus hides the list, shows the progress bar and enqueues the first room
 * list request, whose answer goes to RoomListCallback. All state read and written lives on the
 * shared MeetingRoomBooking_Main instance.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;

import app.network.ApiClientFactory;
import app.util.StringUtils;

/**
 * Loads the room list when a real campus is picked; the header entry or the no-campus entry hides
 * the room list instead.
 */
public class MeetingRoomCampusSelectListener implements AdapterView.OnItemSelectedListener {
  public MeetingRoomCampusSelectListener(MeetingRoomBooking_Main act) {
    meetingRoom = act;
  }

  public final MeetingRoomBooking_Main meetingRoom;

  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
    if (meetingRoom.campusArray != null) {
      // The position indexes campusArray directly, so that array must match the spinner's adapter.
      meetingRoom.selectedCampus = meetingRoom.campusArray[position];
      // The prompt must match the localized string exactly, while the no-campus text is compared
      // ignoring case.
      if (meetingRoom.selectedCampus.equals(meetingRoom.getString(R.string.Campus))
              || meetingRoom.selectedCampus.equalsIgnoreCase("No Campus Available")) {
        meetingRoom.roomListLayout.setVisibility(View.GONE);
      } else {
        Spinner campusSpinner = meetingRoom.campusSpinner;
        StringBuilder builder = StringUtils.newBuilder("Selected Campus ");
        StringUtils.appendSelection(meetingRoom.campusSpinner, builder, campusSpinner);
        meetingRoom.roomListLayout.setVisibility(View.GONE);
        meetingRoom.progressBar.setVisibility(View.VISIBLE);
        // The room list request is sent with the stored access token, or an empty string when none
        // is saved.
        WSICClient client = ApiClientFactory.create(WSICClient.class, "https://graph.microsoft.com/");
        client.getRoomListStepOne(meetingRoom.prefs.getString("accessToken", ""))
                .enqueue(new RoomListCallback(meetingRoom));
      }
    } else {
      // Without a campus array there is nothing to index, so the room list stays hidden.
      meetingRoom.roomListLayout.setVisibility(View.GONE);
    }

  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0) {
  }

}
