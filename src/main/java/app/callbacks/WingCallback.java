/*
 * Fills the desk booking screen's wing spinner from the wing list response. Each wing's name and
 * code are decrypted into two parallel arrays behind a placeholder entry. When the roster status
 * is "Done", the last used wing is preselected and the shift list is fetched next. Empty, unusable
 * or failed responses fall back to the wingLabels list, and a 401 opens the session expired
 * dialog.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.db_Wing;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WingCallback implements Callback<List<db_Wing>> {
    public final DeskBooking booking;

    public WingCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(@NonNull Call<List<db_Wing>> call, @NonNull Response<List<db_Wing>> response) {
        // The flag is cleared and the indicator hidden on every outcome, as onFailure also does.
        booking.wingLoadedFlag = false;
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<db_Wing> wingList = response.body();
            if (wingList != null && wingList.size() != 0) {
                // One extra slot holds the placeholder at index 0 with code "-5"; wing entries
                // start at index 1.
                booking.wingNameItems = new String[wingList.size() + 1];
                booking.wingCodeItems = new String[wingList.size() + 1];
                // j is the next free slot and ends as the count of filled entries; selectedPos
                // stays 0, the placeholder, when no wing code matches.
                int j = 1, selectedPos = 0;
                booking.wingNameItems[0] = booking.getString(R.string.Wing);
                booking.wingCodeItems[0] = "-5";
                for (db_Wing wing : wingList) {
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        if (wing.get_wing_code() != null) {
                            String wingCode = booking.cipher.decrypt(wing.get_wing_code());
                            // selectedPos takes the current j, the slot this wing would fill.
                            if (wingCode.equalsIgnoreCase(booking.lastWingCode))
                                selectedPos = j;
                        }
                    }
                    // Wings lacking a name or code are skipped without using a slot, so the arrays
                    // can end with nulls.
                    if (wing.get_wing_code() != null && wing.get_wing_name() != null) {
                        booking.wingNameItems[j] = booking.cipher.decrypt(wing.get_wing_name());
                        booking.wingCodeItems[j] = booking.cipher.decrypt(wing.get_wing_code());
                        j++;
                    }
                }
                // A non-null slot 1 means at least one usable wing was found.
                if (booking.wingNameItems[1] != null) {
                    booking.wingSpinner.setVisibility(View.VISIBLE);
                    // copyOf trims unused trailing slots: three wings with one unnamed give arrays
                    // of 4 but a j of 3, so the spinner shows the placeholder and two wings.
                    ArrayAdapter<String> shiftAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, Arrays.copyOf(booking.wingNameItems, j));
                    shiftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.wingSpinner.setAdapter(shiftAdapter);
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        booking.wingSpinner.setSelection(selectedPos, true);
                        // The selected code is taken from lastWingCode rather than from the array,
                        // then the shift list request follows.
                        booking.selectedWingCode = booking.lastWingCode;
                        DeskBooking.fetchShiftList(booking);
                    }
                } else {
                    ArrayAdapter<String> item = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.wingLabels);
                    item.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.wingSpinner.setAdapter(item);
                }
            } else {
                ArrayAdapter<String> item = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.wingLabels);
                item.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.wingSpinner.setAdapter(item);
            }
        } else {
            ArrayAdapter<String> item = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.wingLabels);
            item.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.wingSpinner.setAdapter(item);
            int statusCode = response.code();
            // A 401 is treated as an expired session; other HTTP errors get a generic message.
            if (statusCode == 401) {
                booking.showSessionExpiredDialog(booking);
            } else {
                Toast.makeText(booking,R.string.failureResponse,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<db_Wing>> call, @NonNull Throwable t) {
        booking.wingLoadedFlag = false;
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse,Toast.LENGTH_SHORT).show();
    }
}
