/*
 * Handles the floor-list reply for desk booking. Each floor's name and code are decrypted into two
 * parallel arrays headed by a placeholder, and the names are fed to the floor spinner. When the
 * roster status is "Done", the last-used floor is preselected and a wing-list fetch follows.
 * Empty, unusable or unsuccessful replies fall back to the fixed floorLabels array; a 401 opens
 * the session-expired dialog and other errors show a toast. Both outcomes first clear
 * campusLoadedFlag and hide the progress indicator.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.db_Floor;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloorResponseCallback implements Callback<List<db_Floor>> {
    public final DeskBooking booking;

    public FloorResponseCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<db_Floor>> call, Response<List<db_Floor>> response) {
        booking.campusLoadedFlag = false;
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<db_Floor> myList;
            ArrayAdapter<String> dropdownAdapter;
            myList = response.body();
            if (myList != null && myList.size() != 0) {
                // Each array has one extra slot for the placeholder at index 0; entries skipped
                // for null fields leave trailing nulls, trimmed before the adapter is built.
                booking.floorNameItems = new String[myList.size() + 1];
                booking.floorCodeItems = new String[myList.size() + 1];
                int counter = 0;
                booking.floorNameItems[counter] = booking.getString(R.string.Floor);
                booking.floorCodeItems[counter] = "0";
                counter++;
                // CurrIndex is the spinner position of the floor whose decrypted code equals
                // lastFloorCode; it stays 0, the placeholder, when nothing matches.
                int CurrIndex = 0;
                for (db_Floor myDATA : myList) {
                    // The match is tested before counter advances, so counter is the slot this
                    // floor is about to fill.
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        if (myDATA.get_floor_code() != null && booking.cipher.decrypt(myDATA.get_floor_code()).equalsIgnoreCase(booking.lastFloorCode)) {
                            CurrIndex = counter;
                        }
                    }
                    // A floor missing either its name or its code is skipped without taking a
                    // slot.
                    if (myDATA.get_floor_name() != null && myDATA.get_floor_code() != null) {
                        booking.floorNameItems[counter] = booking.cipher.decrypt(myDATA.get_floor_name());
                        booking.floorCodeItems[counter] = booking.cipher.decrypt(myDATA.get_floor_code());
                        counter++;
                    }

                }
                // Slot 1 is filled only if at least one floor had both fields. Example: three
                // floors, one with a null name, leave counter at 3, so both arrays are trimmed to
                // the placeholder plus two floors.
                if (booking.floorNameItems[1] != null) {
                    booking.floorNameItems = Arrays.copyOf(booking.floorNameItems, counter);
                    booking.floorCodeItems = Arrays.copyOf(booking.floorCodeItems, counter);
                    // When the floor flag is not set, the spinner's visibility is left as it is.
                    if (booking.isRosterFlagSet(booking.floorFlagKey)) {
                        booking.floorSpinner.setVisibility(View.VISIBLE);
                    }
                    dropdownAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.floorNameItems);
                    dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.floorSpinner.setAdapter(dropdownAdapter);

                    // Restoring a finished roster sets selectedFloorCode to lastFloorCode, then
                    // fetches wings with fetchWingListForFloor if the wing flag is set and with
                    // fetchWingList otherwise.
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        booking.floorSpinner.setSelection(CurrIndex, true);
                        booking.selectedFloorCode = booking.lastFloorCode;
                        if (booking.isRosterFlagSet(booking.wingFlagKey)) {
                            DeskBooking.fetchWingListForFloor(booking);
                        } else {
                            DeskBooking.fetchWingList(booking);
                        }
                    }


                } else {
                    dropdownAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.floorLabels);
                    dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.floorSpinner.setAdapter(dropdownAdapter);

                }

            } else {
                dropdownAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.floorLabels);
                dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.floorSpinner.setAdapter(dropdownAdapter);

            }


        } else {
            final ArrayAdapter<String> dropdownAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.floorLabels);
            dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.floorSpinner.setAdapter(dropdownAdapter);
            // A 401 means the session has expired; every other error code gets the generic failure
            // toast.
            switch (response.code()) {
                case 401:
                    booking.showSessionExpiredDialog(booking);
                    break;

                default:
                    Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void onFailure(Call<List<db_Floor>> call, Throwable t) {
        booking.campusLoadedFlag = false;
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
