/*
 * Turns the state list reply into two parallel arrays, display names and codes, behind the state
 * spinner. Every reply and every failure first restores touch and hides the progress indicator. If
 * the reply is unsuccessful, empty or has no valid entry, the spinner falls back to stateLabels,
 * and a 401 also opens the session-expired dialog. When a rostered state is preselected,
 * fetchCityList is started at once, so the state selection always comes before the city load.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.dB_State;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the state spinner of the desk booking screen for the chosen country, with the "State"
 * placeholder at index 0 and the codes in a parallel array. When rosterStatus is "Done", the
 * rostered state (lastStateCode) is preselected and its cities are loaded.
 */
public class DeskBookingStatesCallback implements Callback<List<dB_State>> {
    public final DeskBooking booking;

    public DeskBookingStatesCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<dB_State>> call, Response<List<dB_State>> response) {
        // fetchStateList blocked touch before sending.
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<dB_State> result = response.body();
            if (result != null && result.size() != 0) {
                // Both arrays are sized one above the list to make room for the placeholder.
                // Entries missing a name or a code are skipped, so trailing slots stay null until
                // the copyOf trim below. Example: 3 states with one lacking a code gives arrays of
                // 4, count ends at 3, and both are trimmed to 3.
                booking.stateNames = new String[result.size() + 1];
                booking.stateCodeItems = new String[result.size() + 1];
                booking.stateNames[0] = booking.getString(R.string.State);
                booking.stateCodeItems[0] = "0";
                int count = 1;
                // Stays 0 when no code matches lastStateCode, so the placeholder is selected while
                // selectedStateValue is still set to lastStateCode.
                int rosterValue = 0;
                for (dB_State state : result) {
                    if (state.get_state_name() != null && state.get_state_code() != null) {
                        booking.stateNames[count] = booking.cipher.decrypt(state.get_state_name());
                        booking.stateCodeItems[count] = booking.cipher.decrypt(state.get_state_code());
                        // Compares the decrypted code without regard to case; if several entries
                        // match, the last one wins.
                        if (booking.rosterStatus.equalsIgnoreCase("Done") && booking.stateCodeItems[count].equalsIgnoreCase(booking.lastStateCode)) {
                            rosterValue = count;
                        }
                        count++;
                    }
                }
                booking.stateNames = Arrays.copyOf(booking.stateNames, count);
                booking.stateCodeItems = Arrays.copyOf(booking.stateCodeItems, count);
                // Only one slot means no valid state, so control falls through to the stateLabels
                // adapter even though stateNames has already been replaced by the one-element
                // array.
                if (count > 1) {
                    booking.stateSpinner.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, booking.stateNames);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.stateSpinner.setAdapter(stateAdapter);
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        booking.stateSpinner.setSelection(rosterValue, true);
                        // Set before fetchCityList is called, so the city fetch starts after the
                        // state value is in place.
                        booking.selectedStateValue = booking.lastStateCode;
                        DeskBooking.fetchCityList(booking);
                    }
                    // Skips the stateLabels fallback below, which would otherwise replace the
                    // adapter just set.
                    return;
                }
            }
            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, booking.stateLabels);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.stateSpinner.setAdapter(stateAdapter);
        } else {
            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(booking, R.layout.custom_spinner, booking.stateLabels);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.stateSpinner.setAdapter(stateAdapter);
            if (response.code() == 401) {
                booking.showSessionExpiredDialog(booking);
            } else {
                Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<List<dB_State>> call, Throwable t) {
        // Touch is restored here too; otherwise the window would stay untouchable after a network
        // failure.
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
