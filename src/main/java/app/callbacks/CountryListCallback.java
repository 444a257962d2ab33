/*
 * Fills the country spinner of a DeskBooking screen from a country-list response and sets up what
 * happens on selection. Every outcome first clears the touch-blocking window flag and the progress
 * indicator. Entries whose decrypted name and code are both present become parallel label and code
 * arrays, headed by a placeholder. When the roster status is "Done", the entry matching
 * lastCountryCode is preselected and the roster flags and state list are fetched at once. Empty,
 * unusable or failed responses fall back to booking.countryLabels, and a 401 opens the
 * session-expired dialog instead of a toast.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.util.StringUtils;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.dB_Country;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryListCallback implements Callback<List<dB_Country>> {

    public final DeskBooking booking;

    public CountryListCallback(DeskBooking b) {
        booking = b;
    }

    @Override
    public void onFailure(Call<List<dB_Country>> call, Throwable t) {
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<List<dB_Country>> call, Response<List<dB_Country>> response) {
        booking.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        booking.progressIndicator.setVisibility(View.GONE);
        Toast toast;
        ArrayAdapter arrayAdapter;
        if (response.isSuccessful()) {
            List<dB_Country> respOutput = response.body();
            // Only the first entry's name is checked here; later entries with a missing name or
            // code are skipped inside the loop.
            if (respOutput != null && respOutput.size() != 0 && respOutput.get(0).getCountry_name() != null) {
                // One extra slot holds the placeholder at index 0, so a list of n countries needs
                // n + 1 slots.
                String labels[] = new String[respOutput.size() + 1];
                String countryCodes[] = new String[respOutput.size() + 1];
                labels[0] = booking.getString(R.string.Country);
                countryCodes[0] = "NA";
                int count = 1;
                int rosterInCountry = 0;
                for (dB_Country c : respOutput) {
                    // The match is recorded with the index the entry is about to take, which is
                    // its spinner position; an entry later skipped for a missing name still sets
                    // it, to the slot the next kept entry will fill.
                    if (booking.rosterStatus.equalsIgnoreCase("Done") && c.getCon() != null && booking.cipher.decrypt(c.getCon()).equalsIgnoreCase(booking.lastCountryCode))
                        rosterInCountry = count;
                    if (c.getCountry_name() != null && c.getCon() != null) {
                        labels[count] = booking.cipher.decrypt(c.getCountry_name());
                        countryCodes[count++] = booking.cipher.decrypt(c.getCon());
                    }
                }
                // The copies drop the trailing null slots left by skipped entries: with 4
                // countries and 1 skipped, the arrays have 5 slots but count ends at 4, giving the
                // placeholder plus 3 countries.
                String shownLabels[] = Arrays.copyOf(labels, count);
                String shownCodes[] = Arrays.copyOf(countryCodes, count);
                // labels[1] is null when every entry was skipped and only the placeholder remains,
                // so no selection listener is installed.
                if (labels[1] != null) {
                    arrayAdapter = new ArrayAdapter(booking, R.layout.custom_spinner, shownLabels);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.countrySpinnerKey.setAdapter(arrayAdapter);
                    // For a completed roster the previous country is restored and its dependent
                    // data is loaded directly, before any user pick.
                    if (booking.rosterStatus.equalsIgnoreCase("Done")) {
                        booking.countrySpinnerKey.setSelection(rosterInCountry, true);
                        booking.selectedCountryCode = booking.lastCountryCode;
                        booking.fetchRosterFlags();
                        DeskBooking.fetchStateList(booking);
                    }
                    booking.countrySpinnerKey.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes both copied arrays, which stay aligned because each
                            // label and its code are written together.
                            booking.selectedFieldBlank = shownLabels[position];
                            booking.selectedCountryCode = shownCodes[position];
                            // Picking the placeholder stores it and the "NA" code but triggers no
                            // fetch.
                            if (!booking.selectedFieldBlank.equals(booking.getString(R.string.Country))) {
                                StringBuilder builder = StringUtils.builderOf("Selected Country ");
                                StringUtils.appendSelectedItem(booking.countrySpinnerKey, builder, booking.countrySpinnerKey);
                                booking.fetchRosterFlags();
                                DeskBooking.fetchStateList(booking);
                                StringUtils.setSpinnerBackground(booking, R.drawable.border, booking.countrySpinnerKey);
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    arrayAdapter = new ArrayAdapter(booking, R.layout.custom_spinner, shownLabels);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.countrySpinnerKey.setAdapter(arrayAdapter);
                }
                toast = null;
            } else {
                // A non-empty list whose first name is missing is handled like an empty one.
                arrayAdapter = new ArrayAdapter(booking, R.layout.custom_spinner, booking.countryLabels);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.countrySpinnerKey.setAdapter(arrayAdapter);
                toast = null;
            }
        } else {
            ArrayAdapter aa = new ArrayAdapter(booking, R.layout.custom_spinner, booking.countryLabels);
            //Setting the ArrayAdapter data on the Spinner
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.countrySpinnerKey.setAdapter(aa);
            // Every unsuccessful code has already reset the spinner to the fallback labels above;
            // only 401 swaps the toast for the session-expired dialog.
            int statusCode = response.code();
            if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                toast = Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT);
            } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                booking.showSessionExpiredDialog(booking);
                toast = null;
            } else {
                toast = Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT);
            }
        }
        if (toast != null)
            toast.show();
    }
}
