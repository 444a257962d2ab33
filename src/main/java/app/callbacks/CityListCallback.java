/*
 * Fills the booking screen's city spinner from a city list reply. Each usable entry is decrypted
 * with the screen's cipher into parallel arrays of names, codes and three per-city settings, with
 * index 0 holding a placeholder row. An empty, failed or fully filtered reply falls back to the
 * screen's default city items.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.db_City;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityListCallback implements Callback<List<db_City>> {
  public final MeetingRoomBooking_Main meetingRoom;

  public CityListCallback(MeetingRoomBooking_Main act) {
    meetingRoom = act;
  }

  @Override
  public void onResponse(Call<List<db_City>> call, Response<List<db_City>> response) {
    // The progress bar is hidden before any branch runs, so it disappears on every HTTP reply,
    // successful or not.
    meetingRoom.progressBar.setVisibility(View.GONE);
    ArrayAdapter<String> adapter;
    if (response.isSuccessful()) {
      List<db_City> data = response.body();
      if (data == null || data.size() == 0) {
        meetingRoom.citySpinner.setVisibility(View.VISIBLE);
        adapter = new ArrayAdapter<>(meetingRoom, R.layout.custom_spinner, meetingRoom.defaultCityItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      } else {
        // Each array gets one extra slot for the placeholder at index 0, so a reply of 3 cities
        // gives arrays of length 4.
        meetingRoom.cityNames = new String[data.size() + 1];
        meetingRoom.cityCodes = new String[data.size() + 1];
        meetingRoom.cityVaccineChecks = new String[data.size() + 1];
        meetingRoom.cityVaccineDoses = new String[data.size() + 1];
        meetingRoom.cityDoses = new String[data.size() + 1];
        meetingRoom.cityNames[0] = meetingRoom.getString(R.string.City);
        meetingRoom.cityCodes[0] = "0";
        meetingRoom.cityVaccineChecks[0] = "0";
        meetingRoom.cityVaccineDoses[0] = "0";
        meetingRoom.cityDoses[0] = "0";
        int i = 1;
        // Entries that lack a code or a name are skipped and do not advance i. The filled rows
        // therefore stay contiguous from index 1, and i ends one past the last filled row.
        for (db_City cities : data) {
          if (cities.get_city_code() != null) {
            if (cities.get_city_name() != null) {
              meetingRoom.cityNames[i] = meetingRoom.cipher.decrypt(cities.get_city_name());
              meetingRoom.cityCodes[i] = meetingRoom.cipher.decrypt(cities.get_city_code());
              meetingRoom.cityVaccineChecks[i] = meetingRoom.cipher.decrypt(cities.get_vaccine_check());
              meetingRoom.cityVaccineDoses[i] = meetingRoom.cipher.decrypt(cities.get_vaccine_dose());
              meetingRoom.cityDoses[i] = meetingRoom.cipher.decrypt(cities.get_buffer_time());
              i++;
            }
          }
        }

        // Index 1 is still null only when every entry was skipped.
        if (meetingRoom.cityNames[1] != null) {
          // Only the names array is trimmed to i. For example, 5 entries with 2 skipped give i =
          // 4, so names shrinks from 6 to 4 slots while the code and setting arrays keep 6 slots,
          // with nulls at the end.
          meetingRoom.cityNames = Arrays.copyOf(meetingRoom.cityNames, i);
          meetingRoom.citySpinner.setVisibility(View.VISIBLE);
          adapter = new ArrayAdapter<>(meetingRoom, R.layout.custom_spinner, meetingRoom.cityNames);
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        } else {
          meetingRoom.citySpinner.setVisibility(View.VISIBLE);
          adapter = new ArrayAdapter<>(meetingRoom, R.layout.custom_spinner, meetingRoom.defaultCityItems);
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
      }
    } else {
      meetingRoom.citySpinner.setVisibility(View.VISIBLE);
      adapter = new ArrayAdapter<String>(meetingRoom, R.layout.custom_spinner, meetingRoom.defaultCityItems);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
    meetingRoom.citySpinner.setAdapter(adapter);
  }

  @Override
  public void onFailure(Call<List<db_City>> call, Throwable t) {
    meetingRoom.progressBar.setVisibility(View.GONE);
    Toast.makeText(meetingRoom, R.string.failureResponse, Toast.LENGTH_SHORT).show();
  }
}
