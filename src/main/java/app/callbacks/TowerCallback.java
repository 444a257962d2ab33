/*
 * Fills the desk-booking tower spinner from a tower-list reply. Names and codes are decrypted and
 * placed after a placeholder entry whose code is "0". For purpose id "2", only towers whose
 * decrypted wfob is "1" are kept; they go into the towerNameOptions/towerCodeOptions lists, which
 * are then copied to towerNameItems/towerCodeItems. Other purposes fill the towerNames/towerCodes
 * arrays. When the roster status is "Done", the tower matching lastTowerCode is selected and
 * fetchFloorList loads its floors. Empty or unsuccessful replies fall back to the towerLabels
 * adapter, and a 401 opens the session-expired dialog.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.db_Tower;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TowerCallback implements Callback<List<db_Tower>> {
    public final DeskBooking booking;

    public TowerCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<db_Tower>> call, Response<List<db_Tower>> response) {
        // towerLoadedFlag and the progress indicator are reset on every path, success or failure.
        booking.towerLoadedFlag = false;
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {

            List<db_Tower> responseBody = response.body();
            if (responseBody == null || responseBody.size() == 0) {
                // A null or empty list installs the default towerLabels, so the spinner is never
                // left without an adapter.
                ArrayAdapter towerSpinnerAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.towerLabels);
                towerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.towerSpinner.setAdapter(towerSpinnerAdapter);
                return;
            }

            // The arrays are one slot larger than the reply so the placeholder fits at index 0.
            // Towers skipped for missing fields leave trailing nulls, which Arrays.copyOf trims
            // using count.
            booking.towerNames = new String[responseBody.size() + 1];
            booking.towerCodes = new String[responseBody.size() + 1];
            booking.towerNameOptions = new ArrayList<>();
            booking.towerCodeOptions = new ArrayList<>();
            booking.towerNames[0] = booking.getString(R.string.Tower);
            booking.towerCodes[0] = "0";
            booking.towerNameOptions.add(booking.getString(R.string.Tower));
            booking.towerCodeOptions.add("0");
            // count is the next free spinner position and ends as the number of entries. Example:
            // three towers where the second has no name give towerNames [placeholder, t1, t3,
            // null] and count 3.
            int count = 1;
            int selctedIndex = 0;
            for (db_Tower tower : responseBody) {
                // With the roster done, the tower whose decrypted code matches lastTowerCode is
                // preselected at its spinner position.
                if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                    // count is read before this tower is added, so the index is the slot the tower
                    // takes if it passes the checks below. If several towers match, the last one
                    // wins.
                    if (tower.get_tower_code() != null && booking.cipher.decrypt(tower.get_tower_code()).equalsIgnoreCase(booking.lastTowerCode)) {
                        selctedIndex = count;
                    }
                }
                if (tower.get_tower_name() != null && tower.get_tower_code() != null) {
                    // Purpose "2" keeps only towers whose decrypted wfob is "1", and fills the
                    // list path instead of the arrays.
                    if (booking.selectedPurposeId.equalsIgnoreCase("2")) {
                        if (booking.cipher.decrypt(tower.get_wfob()).equalsIgnoreCase("1")) {
                            booking.towerNameOptions.add(booking.cipher.decrypt(tower.get_tower_name()));
                            booking.towerCodeOptions.add(booking.cipher.decrypt(tower.get_tower_code()));
                            count++;
                        }
                    } else {
                        booking.towerNames[count] = booking.cipher.decrypt(tower.get_tower_name());
                        booking.towerCodes[count] = booking.cipher.decrypt(tower.get_tower_code());
                        count++;
                    }
                }
            }
            if (booking.selectedPurposeId.equalsIgnoreCase("2")) {
                // The option lists are copied into arrays of the same length for the ArrayAdapter
                // used further down.
                booking.towerNameItems = new String[booking.towerNameOptions.size()];
                booking.towerCodeItems = new String[booking.towerCodeOptions.size()];
                for (int i = 0; i < booking.towerNameOptions.size(); i++) {
                    booking.towerNameItems[i] = booking.towerNameOptions.get(i);
                    booking.towerCodeItems[i] = booking.towerCodeOptions.get(i);
                }
            }

            // A filled index 1 means the array path found at least one tower. The spinner then
            // shows only the first count entries.
            if (booking.towerNames[1] != null) {
                // The adapter is installed in either case, but the spinner is made visible only
                // when the roster flag named by towerFlagKey is set.
                if (booking.isRosterFlagSet(booking.towerFlagKey)) {
                    booking.towerSpinner.setVisibility(View.VISIBLE);
                }
                ArrayAdapter towerSpinnerAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, Arrays.copyOf(booking.towerNames, count));
                towerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.towerSpinner.setAdapter(towerSpinnerAdapter);
                if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                    booking.towerSpinner.setSelection(selctedIndex, true);
                    // selectedTowerCode is set from lastTowerCode before fetchFloorList runs, so
                    // the floor request is made for the roster's tower.
                    booking.selectedTowerCode = booking.lastTowerCode;
                    DeskBooking.fetchFloorList(booking);
                }
            } else {
                // On the purpose "2" path, index 0 holds the placeholder whenever the item arrays
                // were built.
                if (booking.towerNameItems[0] != null) {
                    if (booking.isRosterFlagSet(booking.towerFlagKey)) {
                        booking.towerSpinner.setVisibility(View.VISIBLE);
                        if (booking.selectedPurposeId.equalsIgnoreCase("2")) {
                            ArrayAdapter towerSpinnerAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.towerNameItems);
                            towerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            booking.towerSpinner.setAdapter(towerSpinnerAdapter);
                            // Only the placeholder entry: fall back to the default labels
                            if (booking.towerNameItems.length == 1) {
                                ArrayAdapter towerSpinnerAdapter1 = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.towerLabels);
                                towerSpinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                booking.towerSpinner.setAdapter(towerSpinnerAdapter1);
                            }
                            if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                                booking.towerSpinner.setSelection(selctedIndex, true);
                                booking.selectedTowerCode = booking.lastTowerCode;
                                DeskBooking.fetchFloorList(booking);
                            }
                        } else {

                            // For other purposes this branch keeps the current adapter and only
                            // restores the roster selection and floor load.
                            if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                                booking.towerSpinner.setSelection(selctedIndex, true);
                                booking.selectedTowerCode = booking.lastTowerCode;
                                DeskBooking.fetchFloorList(booking);
                            }
                        }
                    }
                } else {
                    // No usable towers: show the default towerLabels.
                    ArrayAdapter towerSpinnerAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.towerLabels);
                    towerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.towerSpinner.setAdapter(towerSpinnerAdapter);
                }
            }
        } else {
            ArrayAdapter towerSpinnerAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.towerLabels);
            towerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.towerSpinner.setAdapter(towerSpinnerAdapter);
            // Codes 400 and 500 and every unlisted code share the generic failure toast; only 401
            // leads to the session-expired dialog.
            switch (response.code()) {
                case 400:
                case 500:
                default:
                    Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
                case 401:
                    booking.showSessionExpiredDialog(booking);
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<List<db_Tower>> call, Throwable t) {
        // A network failure resets the flag and the indicator as onResponse does, but leaves the
        // spinner's adapter unchanged.
        booking.towerLoadedFlag = false;
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
