/*
 * Fills the campus spinner on the vaccine slot booking screen from the campus-list reply and
 * chains the next request. Campus names and codes are decrypted into two parallel arrays that
 * start with a placeholder entry. When at least one campus is usable, the spinner gets those names
 * and a selection listener; otherwise it falls back to the screen's own campusOptions. Choosing a
 * real campus stores its name and code on the screen, logs the choice and shows the progress bar.
 * It then requests that campus's vaccination dates with the stored auth token and hands the reply
 * to VaccineDateCallback.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.util.StringUtils;
import app.network.ApiClientFactory;
import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_SlotBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.VaccCampusCode;
import com.wipro.bto.project.models.db_Campus;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineCampusCallback implements Callback<List<db_Campus>> {
    public final VaccineManagement_SlotBooking booking;

    public VaccineCampusCallback(VaccineManagement_SlotBooking vaccineManagement_slotBooking) {
        this.booking = vaccineManagement_slotBooking;
    }

    @Override
    public void onResponse(Call<List<db_Campus>> call, Response<List<db_Campus>> response) {
        booking.progressBar.setVisibility(View.GONE);
        ArrayAdapter<String> adapter;
        if(response.isSuccessful()) {
            List<db_Campus> campusList = response.body();
            // An empty or missing body, a list with no usable campus and a failed status all end
            // in the same fallback adapter built from campusOptions, with no selection listener
            // attached.
            if(campusList == null || campusList.size() == 0) {
                adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.campusOptions);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.campusSpinner.setAdapter(adapter);
            }
            else {
                // One extra slot holds the placeholder at index 0, so the k-th campus of the reply
                // lands at index k+1 when none before it were skipped.
                final String campusNames[] = new String[campusList.size()+1];
                final String campusCodes[] = new String[campusList.size()+1];
                int index = 0;
                campusNames[index] = booking.getString(R.string.Campus);
                campusCodes[index] = "-1";
                index++;
                for(db_Campus __db_campus : campusList) {
                    if(__db_campus.get_campus_code() != null && __db_campus.get_campus_name() != null) {
                        campusNames[index] = booking.cipher.decrypt(__db_campus.get_campus_name());
                        campusCodes[index] = booking.cipher.decrypt(__db_campus.get_campus_code());
                        index++;
                    }
                }
                // campusNames[1] is null only when every campus lacked a name or a code.
                if(campusNames[1] != null) {
                    booking.campusSpinner.setVisibility(View.VISIBLE);
                    // Only the first index entries reach the spinner, so spinner positions match
                    // the arrays. For example, three campuses with one skipped give index 3 and a
                    // spinner showing the placeholder plus two campuses.
                    adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, Arrays.copyOf(campusNames, index));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.campusSpinner.setAdapter(adapter);
                    booking.campusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The spinner position indexes directly into the captured name and
                            // code arrays.
                            booking.selectedCampusName = campusNames[position];
                            booking.selectedCampus = campusCodes[position];
                            // Only a real campus (not the placeholder) loads its vaccination dates
                            if(!booking.selectedCampusName.equals(booking.getString(R.string.Campus)) && !booking.selectedCampus.equalsIgnoreCase("0")) {
                                Spinner spinner = booking.campusSpinner;
                                StringBuilder builder = StringUtils.newBuilder("Selected Campus ");
                                StringUtils.logSelectedItem(booking.campusSpinner, builder, spinner);
                                // The border background is applied only after a real choice, so
                                // picking the placeholder, or a campus whose code is "0", leaves
                                // the spinner's look unchanged.
                                booking.campusSpinner.setBackground(booking.getResources().getDrawable(R.drawable.border));
                                booking.progressBar.setVisibility(View.VISIBLE);
                                WSICClient wsicClient = ApiClientFactory.createService(WSICClient.class, "https://apigateway.example/Covid-19-PROD/");
                                // When no token is stored, an empty string is sent as the token.
                                String token = booking.prefs.getString("X_AUTH_TOKEN", "");
                                booking.prefs.getString("UserID", "");
                                VaccCampusCode param = new VaccCampusCode();
                                // The campus code is encrypted again before it goes back to the
                                // server, the same way it arrived in the reply.
                                param.set_campus_code(booking.cipher.encrypt(booking.selectedCampus));
                                wsicClient.getVaccineDates(token, param, booking.geoCode).enqueue(new VaccineDateCallback(booking));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                else {
                    adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.campusOptions);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.campusSpinner.setAdapter(adapter);
                }
            }
        }
        else {
            adapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.campusOptions);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.campusSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onFailure(Call<List<db_Campus>> call, Throwable t) {
        // A network failure shows a toast and does not give the spinner a new adapter.
        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
