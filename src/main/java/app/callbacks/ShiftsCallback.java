/*
 * Fills the desk-booking shift spinner from a list of shifts. Decrypted slot names become the
 * labels, and decrypted ids go into towerItems at the same positions, behind a header row at index
 * 0. When rosterStatus is "Done", the row whose id matches lastTimeSlotId is preselected. A
 * failed, empty or fully incomplete reply falls back to an adapter over shiftLabels, and a 401
 * also opens the session-expired dialog.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.ShiftsOutput;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShiftsCallback implements Callback<List<ShiftsOutput>> {

    private final DeskBooking deskBooking;

    public ShiftsCallback(DeskBooking deskBooking) {
        this.deskBooking = deskBooking;
    }

    @Override
    public void onResponse(Call<List<ShiftsOutput>> call, Response<List<ShiftsOutput>> response) {
        // Cleared on every outcome, including onFailure, before the reply is examined.
        deskBooking.cityLoadedFlag = false;
        deskBooking.progressIndicator.setVisibility(View.GONE);
        ArrayAdapter adapter;
        if (response.isSuccessful()) {
            deskBooking.shiftSpinner.setVisibility(View.VISIBLE);
            List<ShiftsOutput> timeSlotsOutputs = response.body();
            // A null body and an empty list both fall back to shiftLabels.
            if (timeSlotsOutputs != null && timeSlotsOutputs.size() != 0) {
                // One extra slot for the header. Entries lacking a time slot or id are skipped, and
                // the labels are trimmed to the kept rows below; e.g. 3 shifts with one incomplete
                // gives {header, a, b}.
                deskBooking.shiftNameItems = new String[timeSlotsOutputs.size() + 1];
                deskBooking.towerItems = new String[timeSlotsOutputs.size() + 1];
                // index is the next free row after the header, and rosteredIndex records the
                // matching row.
                int index = 1, rosteredIndex = 0;
                deskBooking.shiftNameItems[0] = deskBooking.getString(R.string.shifts);
                deskBooking.towerItems[0] = "0";
                for (ShiftsOutput timeSlotsOutput : timeSlotsOutputs) {
                    // rosteredIndex stays 0 (the header) when no decrypted id matches
                    // lastTimeSlotId, so a "Done" roster with no match selects the header row.
                    if (deskBooking.rosterStatus.equalsIgnoreCase("Done") && timeSlotsOutput.get_out_id() != null) {
                        // index is compared before it is advanced, so it is the row this entry
                        // gets if the check below keeps it. For example, if the second kept shift
                        // matches, rosteredIndex is 2.
                        if (deskBooking.cipher.decrypt(timeSlotsOutput.get_out_id()).equalsIgnoreCase(deskBooking.lastTimeSlotId)) {
                            rosteredIndex = index;
                        }
                    }
                    if (timeSlotsOutput.get_out_time_slot() != null && timeSlotsOutput.get_out_id() != null) {
                        deskBooking.shiftNameItems[index] = deskBooking.cipher.decrypt(timeSlotsOutput.get_out_time_slot());
                        deskBooking.towerItems[index] = deskBooking.cipher.decrypt(timeSlotsOutput.get_out_id());
                        index++;
                    }
                }
                // Row 1 is filled only when at least one entry had both a time slot and an id.
                // Otherwise the fallback labels are used.
                if (deskBooking.shiftNameItems[1] != null) {
                    // Only the labels are trimmed to the kept rows. towerItems keeps its full
                    // length, but rows 0 to index-1 still line up with the labels.
                    deskBooking.shiftNameItems = Arrays.copyOf(deskBooking.shiftNameItems, index);
                    deskBooking.shiftSpinner.setVisibility(View.VISIBLE);
                    adapter = new ArrayAdapter<>(deskBooking, R.layout.custom_spinner, deskBooking.shiftNameItems);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    deskBooking.shiftSpinner.setAdapter(adapter);
                    if (deskBooking.rosterStatus.equalsIgnoreCase("Done")) {
                        deskBooking.shiftSpinner.setSelection(rosteredIndex, true);
                        // The selected id comes from lastTimeSlotId, not from towerItems, so it is
                        // set even when no row matched.
                        deskBooking.selectedTimeSlotId = deskBooking.lastTimeSlotId;
                    }
                } else {
                    adapter = new ArrayAdapter<>(deskBooking, R.layout.custom_spinner, deskBooking.shiftLabels);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    deskBooking.shiftSpinner.setAdapter(adapter);
                }
            } else {
                adapter = new ArrayAdapter<>(deskBooking, R.layout.custom_spinner, deskBooking.shiftLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                deskBooking.shiftSpinner.setAdapter(adapter);
            }
        } else {
            adapter = new ArrayAdapter<>(deskBooking, R.layout.custom_spinner, deskBooking.shiftLabels);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deskBooking.shiftSpinner.setAdapter(adapter);
            // Only 401 gets special handling; every other error status shows the generic failure
            // toast.
            switch (response.code()) {
                case 401:
                    deskBooking.showSessionExpiredDialog(deskBooking);
                    break;
                default:
                    Toast.makeText(deskBooking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<List<ShiftsOutput>> call, Throwable t) {
        // Unlike the unsuccessful-response path, the spinner adapter is left as it was.
        deskBooking.cityLoadedFlag = false;
        deskBooking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(deskBooking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
