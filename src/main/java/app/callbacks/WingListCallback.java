/*
 * Retrofit callback that fills the wing spinner of DeskBooking from the server list. When at least
 * one usable wing arrives, it selects the first one and starts the shift list request. Names and
 * codes are decrypted into two parallel arrays on the activity, with a placeholder at index 0. An
 * empty list, a null body or a list with no usable wings falls back to the activity's wingLabels.
 * An unsuccessful response or a transport failure only hides the progress indicator.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.db_Wing;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WingListCallback implements Callback<List<db_Wing>> {

    public final DeskBooking deskBooking;

    @Override
    public void onFailure(Call<List<db_Wing>> call, Throwable t) {

        deskBooking.progressIndicator.setVisibility(View.GONE);

    }

    @Override
    public void onResponse(Call<List<db_Wing>> call, Response<List<db_Wing>> response) {

        deskBooking.progressIndicator.setVisibility(View.GONE);

        ArrayAdapter<String> adapter = null;
        if (response.isSuccessful()) {

            List<db_Wing> wingList = response.body();

            if (wingList == null || wingList.size() == 0) {
                adapter = new ArrayAdapter(deskBooking, R.layout.custom_spinner, deskBooking.wingLabels);
            } else {

                deskBooking.wingNameItems = new String[wingList.size() + 1];
                deskBooking.wingCodeItems = new String[wingList.size() + 1];


                // Index 0 is the placeholder label paired with code "-5", and the n-th kept wing
                // lands at index n.
                deskBooking.wingNameItems[0] = deskBooking.getString(R.string.Wing);
                deskBooking.wingCodeItems[0] = "-5";
                int i = 1;

                // Wings with a null code or name are skipped, so trailing slots can stay null when
                // some entries are dropped; the adapter gets only the filled slots.
                for (db_Wing wing : wingList) {
                    if (wing.get_wing_code() != null && wing.get_wing_name() != null) {
                        deskBooking.wingNameItems[i] = deskBooking.cipher.decrypt(wing.get_wing_name());
                        deskBooking.wingCodeItems[i] = deskBooking.cipher.decrypt(wing.get_wing_code());
                        i++;
                    }
                }
                if (deskBooking.wingNameItems[1] != null) {
                    // For example, three wings with one missing a name fill indexes 1 and 2, and i
                    // ends at 3. The adapter then shows the placeholder plus two names, while
                    // wingCodeItems keeps its full length with a trailing null.
                    adapter = new ArrayAdapter(deskBooking, R.layout.custom_spinner, Arrays.copyOf(deskBooking.wingNameItems, i));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    deskBooking.wingSpinner.setAdapter(adapter);
                    // The first real wing is chosen and its code stored before fetchShiftList
                    // runs. The early return keeps the shared adapter setup below from replacing
                    // this adapter.
                    deskBooking.wingSpinner.setSelection(1, true);
                    deskBooking.selectedWingCode = deskBooking.wingCodeItems[1];
                    DeskBooking.fetchShiftList(deskBooking);
                    return;

                } else {
                    adapter = new ArrayAdapter(deskBooking, R.layout.custom_spinner, deskBooking.wingLabels);
                }
            }


            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deskBooking.wingSpinner.setAdapter(adapter);
        }
    }

    public WingListCallback(DeskBooking deskBooking) {
        this.deskBooking = deskBooking;
    }
}
