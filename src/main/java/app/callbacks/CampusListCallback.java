/*
 * Fills the desk-booking campus spinner from a campus list reply. Decrypted names and codes go
 * into two parallel arrays on the DeskBooking activity, with index 0 holding the Campus prompt and
 * code "0"; CampusSelectedListener later reads the same index from both. When the roster status is
 * "Done", the spinner is preselected at the entry whose code matches lastCampusCode, and
 * loadSlotOrTowerOptions runs at once. Empty and unsuccessful replies leave the prompt plus "No
 * Campus Available" with code "-5", and a 401 opens the session-expired dialog.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.db_Campus;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampusListCallback implements Callback<List<db_Campus>> {

    public final DeskBooking booking;

    public CampusListCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<db_Campus>> call, Response<List<db_Campus>> response) {
        // Every reply path first re-enables touches, clears campusFetchedFlag and hides the
        // indicator, so the screen is not left locked whatever happens below.
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.campusFetchedFlag = Boolean.FALSE;
        booking.progressIndicator.setVisibility(View.GONE);

        // i is the next free slot after the prompt; after the loop it equals 1 plus the number of
        // campuses stored.
        int i = 1;
        if (response.isSuccessful()) {
            List<db_Campus> responseData = response.body();
            if (responseData != null && responseData.size() != 0) {
                // One extra slot for the placeholder; e.g. 3 campuses give arrays of length 4.
                // Entries missing a code or name are skipped, and the arrays are trimmed to the
                // stored entries afterwards.
                booking.campusNames = new String[(responseData.size() + 1)];
                booking.campusCodes = new String[(responseData.size() + 1)];
                booking.campusNames[0] = booking.getString(R.string.Campus);
                booking.campusCodes[0] = "0";
                int selectedState = 0;
                for (db_Campus c : responseData) {
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        // selectedState is set to i before the null check, so it points at the
                        // slot the matching entry fills if that entry also has a name.
                        if (c.get_campus_code() != null && booking.cipher.decrypt(c.get_campus_code()).equalsIgnoreCase(booking.lastCampusCode)) {
                            selectedState = i;
                        }
                    }
                    if (!(c.get_campus_code() == null || c.get_campus_name() == null)) {
                        booking.campusNames[i] = booking.cipher.decrypt(c.get_campus_name());
                        booking.campusCodes[i] = booking.cipher.decrypt(c.get_campus_code());
                        i++;
                    }
                }
                // Math.max(i, 2) keeps at least two slots. With no usable entry (i = 1), the
                // arrays become length 2 with slot 1 null, and the check below turns that slot
                // into the "No Campus Available" entry. With 3 stored campuses, i is 4 and the
                // arrays keep length 4.
                booking.campusNames = Arrays.copyOf(booking.campusNames, Math.max(i, 2));
                booking.campusCodes = Arrays.copyOf(booking.campusCodes, Math.max(i, 2));
                // A matched entry skipped for a missing name leaves selectedState equal to i, past
                // the stored slots, so it falls back to the prompt at index 0.
                if (selectedState >= i) {
                    selectedState = 0;
                }
                ArrayAdapter<String> adapter;
                // Slot 1 is null only when no campus was stored.
                if(booking.campusNames[1] != null) {
                    // The spinner is made visible only when the roster flag under campusFlagKey is
                    // set; otherwise its visibility is left as it was.
                    if (booking.isRosterFlagSet(booking.campusFlagKey)) {
                        booking.campusSpinner.setVisibility(View.VISIBLE);
                    }
                    adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.campusNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.campusSpinner.setAdapter(adapter);
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        // selectedCampusCode is copied from lastCampusCode rather than from
                        // campusCodes, while selectedStateCode takes the name shown at the
                        // preselected slot.
                        booking.campusSpinner.setSelection(selectedState, true);
                        booking.selectedCampusCode = booking.lastCampusCode;
                        booking.selectedStateCode = booking.campusNames[selectedState];
                        // Selection fields are set before loadSlotOrTowerOptions so that it sees the
                        // rostered campus.
                        DeskBooking.loadSlotOrTowerOptions(booking);
                    }
                }
                else {
                    // Fills the spare second slot so the spinner offers an entry besides the
                    // prompt; CampusSelectedListener hides the book button when this name is
                    // chosen.
                    booking.campusNames[1] = "No Campus Available";
                    booking.campusCodes[1] = "-5";
                    adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.campusNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.campusSpinner.setAdapter(adapter);
                }
            } else {
                // No campus: the prompt and "No Campus Available" (code "-5").
                booking.campusNames = booking.campusLabels.clone();
                booking.campusCodes = new String[]{"0", "-5"};
                ArrayAdapter<String> adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.campusNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.campusSpinner.setAdapter(adapter);
            }
        } else {
            // An unsuccessful HTTP reply resets the spinner to the same two-entry list before the
            // status code is reported.
            booking.campusNames = booking.campusLabels.clone();
            booking.campusCodes = new String[]{"0", "-5"};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.campusNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.campusSpinner.setAdapter(adapter);

            int responseCode = response.code();
            // Codes 400 and anything other than 401 both show the generic failure toast; only 401
            // opens the dialog.
            if (responseCode == 400) {
                Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            } else if (responseCode == 401) {
                booking.showSessionExpiredDialog(booking);
            } else {
                Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<List<db_Campus>> call, Throwable t) {
        // A transport failure leaves the spinner's current adapter and arrays untouched.
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.campusFetchedFlag = Boolean.FALSE;
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
