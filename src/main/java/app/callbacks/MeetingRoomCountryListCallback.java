/*
 * Turns the server's country list into the country spinner and sets up what happens when a country
 * is picked. On a usable response it builds parallel name and code arrays on the activity,
 * decrypting each entry. It puts a prompt at index 0, trims both arrays, and installs the adapter
 * and a selection listener. That listener encrypts the chosen code and requests the state list,
 * which StateListCallback handles. Every unusable case shows the activity's defaultItems instead:
 * an HTTP error, a null or empty body, a first entry without a name, or no entry with both fields.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.MeetingRoomBooking_Main;
import com.wipro.bto.project.R;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.CountryCode;
import com.wipro.bto.project.models.dB_Country;

import java.util.Arrays;
import java.util.List;

import app.network.ApiClientFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the country spinner from the server list, with a prompt at index 0 and code "NA".
 */
public class MeetingRoomCountryListCallback implements Callback<List<dB_Country>> {
    public final MeetingRoomBooking_Main countryActivity;

    public MeetingRoomCountryListCallback(MeetingRoomBooking_Main countryActivity) {
        this.countryActivity = countryActivity;
    }

    @Override
    public void onResponse(Call<List<dB_Country>> call, Response<List<dB_Country>> response) {
        // Restores touch input blocked while loading, on every response path.
        countryActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        countryActivity.progressBar.setVisibility(View.GONE);
        // Raw ArrayAdapter shared by every branch; each branch builds it from either countryNames
        // or defaultItems.
        ArrayAdapter ad;
        if (response.isSuccessful()) {
            List<dB_Country> countryModel = response.body();
            if (countryModel != null && countryModel.size() != 0) {
                // Only the first entry's name is checked here, so a null name there sends the
                // whole list to the default items even when later entries are complete.
                if (countryModel.get(0).getCountry_name() != null) {
                    // One extra slot for the prompt; entries with a null name or code are skipped,
                    // leaving trailing nulls. For example 3 countries with one skipped give slots
                    // [prompt, A, B, null]; the arrays are trimmed to the filled slots before use.
                    countryActivity.countryNames = new String[countryModel.size() + 1];
                    countryActivity.countryCodes = new String[countryModel.size() + 1];
                    int arrayIndex = 1;
                    // Index 0 holds the localized prompt with code "NA", which keeps spinner
                    // positions aligned with both arrays.
                    countryActivity.countryNames[0] = countryActivity.getString(R.string.Country);
                    countryActivity.countryCodes[0] = "NA";
                    for (dB_Country cntry : countryModel) {
                        if (cntry.getCountry_name() != null) {
                            // An entry counts only when both name and code are present, and
                            // arrayIndex then advances once, so names and codes stay at the same
                            // position.
                            if (cntry.getCon() != null) {
                                countryActivity.countryNames[arrayIndex] = countryActivity.cipher.decrypt(cntry.getCountry_name());
                                countryActivity.countryCodes[arrayIndex] = countryActivity.cipher.decrypt(cntry.getCon());
                                arrayIndex++;
                            }
                        }
                    }
                    // Index 1 is null when every entry was skipped, so the default items are shown
                    // instead.
                    if (countryActivity.countryNames[1] != null) {
                        // arrayIndex is the number of filled slots including the prompt, e.g. 3
                        // for [prompt, A, B], so copyOf drops the trailing nulls.
                        countryActivity.countryNames = Arrays.copyOf(countryActivity.countryNames, arrayIndex);
                        countryActivity.countryCodes = Arrays.copyOf(countryActivity.countryCodes, arrayIndex);
                        ad = new ArrayAdapter<>(countryActivity, R.layout.custom_spinner, countryActivity.countryNames);
                        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        countryActivity.countrySpinner.setAdapter(ad);
                        // The listener is set only on this path, so a selection among the default
                        // items starts no state request.
                        countryActivity.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position matches both arrays because names and codes are filled
                                // at the same index.
                                countryActivity.selectedCountryName = countryActivity.countryNames[position];
                                countryActivity.selectedCountryCode = countryActivity.countryCodes[position];
                                // Choosing the prompt entry starts no state lookup.
                                if (!countryActivity.selectedCountryName.equals(countryActivity.getString(R.string.Country))) {
                                    System.out.println("Selected Country " + countryActivity.countrySpinner.getSelectedItem());
                                    countryActivity.progressBar.setVisibility(View.VISIBLE);
                                    // A new client is created on every selection, and the request
                                    // carries the activity's authToken and subscriptionKey.
                                    WSICClient wsicClient = ApiClientFactory.create(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                                    CountryCode countryCode = new CountryCode();
                                    countryCode.set_country_code(countryActivity.cipher.encrypt(countryActivity.selectedCountryCode));
                                    // The country code is encrypted before sending; the state list
                                    // arrives in StateListCallback.
                                    wsicClient.getStatelist(countryActivity.authToken, countryCode, countryActivity.subscriptionKey).enqueue(new StateListCallback(countryActivity));
                                    // Once a real country is chosen, the spinner also gets the
                                    // border drawable.
                                    countryActivity.countrySpinner.setBackground(countryActivity.getResources().getDrawable(R.drawable.border));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        // Returning here skips the shared setAdapter below, which only the
                        // fallback branch needs.
                        return;
                    } else {
                        // Falls back to the activity's default items whenever no usable country
                        // was read.
                        ad = new ArrayAdapter<>(countryActivity, R.layout.custom_spinner, countryActivity.defaultItems);
                        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    }
                    countryActivity.countrySpinner.setAdapter(ad);
                    return;
                } else {
                    // Reached when the first entry has no country name.
                    ad = new ArrayAdapter<>(countryActivity, R.layout.custom_spinner, countryActivity.defaultItems);
                    ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    countryActivity.countrySpinner.setAdapter(ad);

                }
            } else {
                // Reached when the body is null or the list is empty.
                ad = new ArrayAdapter<>(countryActivity, R.layout.custom_spinner, countryActivity.defaultItems);
                ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                countryActivity.countrySpinner.setAdapter(ad);

            }
        } else {
            // Reached when the server answers with an HTTP error status.
            ad = new ArrayAdapter<>(countryActivity, R.layout.custom_spinner, countryActivity.defaultItems);
            ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countryActivity.countrySpinner.setAdapter(ad);

        }
    }

    @Override
    public void onFailure(Call<List<dB_Country>> call, Throwable t) {
        // A network failure leaves the spinner's adapter unchanged; only the loading state is
        // cleared and a toast is shown.
        countryActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        countryActivity.progressBar.setVisibility(View.GONE);
        Toast.makeText(countryActivity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
