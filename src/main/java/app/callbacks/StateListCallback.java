/*
 * Fills the meeting-room state spinner from the state list response. Names and codes are decrypted
 * into two parallel arrays whose index 0 holds the State header with code "0", so spinner position
 * n matches stateCodes[n]. A failed or empty response, or one where every entry lacks a name or a
 * code, gives the spinner the activity's emptyItems instead.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.dB_State;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StateListCallback implements Callback<List<dB_State>> {
    public final MeetingRoomBooking_Main meetingRoomBooking;

    public StateListCallback(MeetingRoomBooking_Main meetingRoomBooking) {
        this.meetingRoomBooking=meetingRoomBooking;
    }

    @Override
    public void onResponse(Call<List<dB_State>> call, Response<List<dB_State>> response) {
        meetingRoomBooking.progressBar.setVisibility(View.GONE);
        ArrayAdapter<String> cityAdapter;

        if (response.isSuccessful()) {
            List<dB_State> result = response.body();
            if (result != null && result.size() != 0) {
                // One extra slot is reserved for the header entry at index 0.
                meetingRoomBooking.stateNames = new String[result.size() + 1];
                meetingRoomBooking.stateCodes = new String[result.size() + 1];

                meetingRoomBooking.stateNames[0] = meetingRoomBooking.getString(R.string.State);
                meetingRoomBooking.stateCodes[0] = "0";

                // i is the next free slot. After the loop it equals 1 plus the number of valid
                // entries.
                int i = 1;

                for (dB_State tempObj : result) {
                    // Entries with a null name or code are skipped, leaving null slots at the end
                    // until the arrays are trimmed; for 3 items with one skipped, index 3 stays null.
                    if (tempObj.get_state_name() != null && tempObj.get_state_code() != null) {
                        meetingRoomBooking.stateNames[i] = meetingRoomBooking.cipher.decrypt(tempObj.get_state_name());
                        meetingRoomBooking.stateCodes[i] = meetingRoomBooking.cipher.decrypt(tempObj.get_state_code());
                        i++;
                    }
                }

                // A non-null stateNames[1] means at least one valid entry was copied. Trimming to
                // length i drops the unused null slots, so the adapter never holds a null item.
                if (meetingRoomBooking.stateNames[1] != null) {
                    meetingRoomBooking.stateNames = Arrays.copyOf(meetingRoomBooking.stateNames, i);
                    meetingRoomBooking.stateCodes = Arrays.copyOf(meetingRoomBooking.stateCodes, i);
                    // The spinner is made visible only here. The other branches leave its
                    // visibility unchanged.
                    meetingRoomBooking.stateSpinner.setVisibility(View.VISIBLE);
                    cityAdapter = new ArrayAdapter<String>(meetingRoomBooking, R.layout.custom_spinner, meetingRoomBooking.stateNames);
                    cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Apply the adapter to the spinner
                    meetingRoomBooking.stateSpinner.setAdapter(cityAdapter);

                } else {
                    // Every entry lacked a name or a code. The arrays keep their header and null
                    // slots, but the spinner shows emptyItems.
                    cityAdapter = new ArrayAdapter<String>(meetingRoomBooking, R.layout.custom_spinner, meetingRoomBooking.emptyItems);
                    cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    meetingRoomBooking.stateSpinner.setAdapter(cityAdapter);
                }
            } else {
                cityAdapter = new ArrayAdapter<String>(meetingRoomBooking, R.layout.custom_spinner, meetingRoomBooking.emptyItems);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                meetingRoomBooking.stateSpinner.setAdapter(cityAdapter);
            }
        } else {
            // Non-2xx response: the spinner falls back to emptyItems with no message to the user.
            cityAdapter = new ArrayAdapter<String>(meetingRoomBooking, R.layout.custom_spinner, meetingRoomBooking.emptyItems);
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            meetingRoomBooking.stateSpinner.setAdapter(cityAdapter);
        }

  }

    @Override
    public void onFailure(Call<List<dB_State>> call, Throwable t) {
        // Network failure: unlike the other paths, a failure toast is shown here.
        meetingRoomBooking.progressBar.setVisibility(View.GONE);
        Toast.makeText(meetingRoomBooking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
