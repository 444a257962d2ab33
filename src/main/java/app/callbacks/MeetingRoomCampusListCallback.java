/*
 * Rebuilds the campus spinner from a room list reply. Each display name that refers to the
 * selected city is kept under a campus prompt placed at index 0. If a campus matches, the spinner
 * shows those names through campusArray. Otherwise campusArray is set to null and the spinner
 * shows defaultCampusArray. An unsuccessful reply changes neither the list nor the spinner and
 * only hides the progress bar.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.GetRoomListStepOneOutput;
import com.wipro.bto.project.models.Value;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds the campus spinner from the room list, keeping only display names that match the selected
 * city.
 */
public class MeetingRoomCampusListCallback implements Callback<GetRoomListStepOneOutput> {
    public final MeetingRoomBooking_Main meetingRoom;
    public MeetingRoomCampusListCallback(MeetingRoomBooking_Main meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    @Override
    public void onResponse(Call<GetRoomListStepOneOutput> call, Response<GetRoomListStepOneOutput> response) {
        // Hidden before the checks, so it goes away on every reply.
        meetingRoom.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            GetRoomListStepOneOutput responseBody = response.body();
            // The list is rebuilt on each response, with the campus prompt always at index 0.
            meetingRoom.campusList = new ArrayList<>();
            meetingRoom.campusList.add(meetingRoom.getString(R.string.Campus));

            if (responseBody != null) {
                // Room list display names spell some cities differently from the selected city
                for (int i = 0; i < responseBody.getValue().size(); i++) {
                    // These cities are matched by an alternate spelling in the display name; any
                    // other city is matched by a case-sensitive contains on its own name.
                    if (meetingRoom.cityName.equalsIgnoreCase("Bengaluru")) {
                        if (((Value) responseBody.getValue().get(i)).getDisplayName().contains("Bangalore")) {
                            meetingRoom.campusList.add(((Value) responseBody.getValue().get(i)).getDisplayName());
                        }
                    } else if (meetingRoom.cityName.equalsIgnoreCase("Kochi")) {
                        if (((Value) responseBody.getValue().get(i)).getDisplayName().contains("Cochin")) {
                            meetingRoom.campusList.add(((Value) responseBody.getValue().get(i)).getDisplayName());
                        }
                    } else if (meetingRoom.cityName.equalsIgnoreCase("Greater Noida")) {
                        if (((Value) responseBody.getValue().get(i)).getDisplayName().contains("GreaterNoida")) {
                            meetingRoom.campusList.add(((Value) responseBody.getValue().get(i)).getDisplayName());
                        }
                    } else if (meetingRoom.cityName.equalsIgnoreCase("Kolkata")) {
                        if (((Value) responseBody.getValue().get(i)).getDisplayName().contains("Kolkatta")) {
                            meetingRoom.campusList.add(((Value) responseBody.getValue().get(i)).getDisplayName());
                        }
                    } else {
                        // Example: cityName "Pune" matches "Pune Campus" but not "PUNE Campus",
                        // because contains is case-sensitive.
                        if (((Value) responseBody.getValue().get(i)).getDisplayName().contains(meetingRoom.cityName)) {
                            meetingRoom.campusList.add(((Value) responseBody.getValue().get(i)).getDisplayName());
                        }
                    }
                }
                // A size above 1 means at least one campus matched in addition to the prompt.
                if (meetingRoom.campusList.size() > 1) {
                    // campusArray keeps the same order as campusList, with the prompt at index 0.
                    meetingRoom.campusArray = new String[meetingRoom.campusList.size()]; // CONVERTING ARRAY LIST TO NORMAL ARRAY
                    for (int i = 0; i < meetingRoom.campusList.size(); i++) {
                        meetingRoom.campusArray[i] = meetingRoom.campusList.get(i);
                    }
                    // Index 1 holds the first matched display name.
                    if (meetingRoom.campusArray[1] != null) {
                        meetingRoom.campusSpinner.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(meetingRoom, R.layout.custom_spinner, meetingRoom.campusArray);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        meetingRoom.campusSpinner.setAdapter(adapter);
                    } else {
                        // With no match, campusArray is cleared and the spinner shows
                        // defaultCampusArray; all three fallback branches do the same.
                        meetingRoom.campusArray = null;
                        meetingRoom.campusSpinner.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(meetingRoom, R.layout.custom_spinner, meetingRoom.defaultCampusArray);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        meetingRoom.campusSpinner.setAdapter(adapter);
                    }
                } else {
                    // Only the prompt was added, meaning no display name matched the city.
                    meetingRoom.campusArray = null;
                    meetingRoom.campusSpinner.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(meetingRoom, R.layout.custom_spinner, meetingRoom.defaultCampusArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    meetingRoom.campusSpinner.setAdapter(adapter);
                }
            } else {
                // A null body is treated like a reply with no match.
                meetingRoom.campusArray = null;
                meetingRoom.campusSpinner.setVisibility(View.VISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(meetingRoom, R.layout.custom_spinner, meetingRoom.defaultCampusArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                meetingRoom.campusSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * Failures hide the progress bar; the spinner is unchanged.
     */
    @Override
    public void onFailure(Call<GetRoomListStepOneOutput> call, Throwable t) {

        // campusList, campusArray and the spinner keep whatever they held before the call.
        meetingRoom.progressBar.setVisibility(View.GONE);
    }
}
