/*
 * Fills the visitor-booking state spinner from a decrypted state list, with a placeholder at index
 * 0. It also installs a selection listener: for any real state, that listener requests the state's
 * cities using the encrypted state code and passes the reply to VisitorCityListCallback. Empty,
 * unusable or unsuccessful replies show the fixed stateOptions instead, and a network failure
 * shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VisitorManagement_NewBooking;
import com.wipro.bto.project.common.WSICClient;
import com.wipro.bto.project.models.StateCode;
import com.wipro.bto.project.models.dB_State;

import java.util.Arrays;
import java.util.List;

import app.network.ApiClientFactory;
import app.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StateResponseCallback implements Callback<List<dB_State>> {
    public final VisitorManagement_NewBooking booking;

    public StateResponseCallback(VisitorManagement_NewBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onResponse(Call<List<dB_State>> call, Response<List<dB_State>> response) {
        booking.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<dB_State> myList = response.body();
            ArrayAdapter<String> dropdownAdapter;
            if (myList != null && myList.size() != 0) {
                // Both arrays are one slot longer than the list to hold the placeholder. The
                // anonymous listener captures them, so they outlive this call and keep the
                // position-to-code mapping for later selections.
                final String[] staten = new String[myList.size() + 1];
                final String[] stateCode = new String[myList.size() + 1];
                int counter = 0;
                staten[0] = booking.getString(R.string.State);
                stateCode[0] = "0";
                counter++;
                for (dB_State myDATA : myList) {
                    if (myDATA.get_state_name() != null && myDATA.get_state_code() != null) {
                        staten[counter] = booking.cipher.decrypt(myDATA.get_state_name());
                        stateCode[counter] = booking.cipher.decrypt(myDATA.get_state_code());
                        counter++;
                    }
                }
                // A null at slot 1 means no state had both a name and a code.
                if (staten[1] != null) {
                    booking.stateSpinner.setVisibility(View.VISIBLE);
                    // subList(0, counter) drops the trailing unfilled slots. Example: five states,
                    // one missing its code, leave counter at 5, so the spinner shows the
                    // placeholder plus four states and positions never reach the empty tail that
                    // the listener indexes.
                    dropdownAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, Arrays.asList(staten).subList(0, counter));
                    dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.stateSpinner.setAdapter(dropdownAdapter);
                    booking.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            booking.reservedText1 = staten[position];
                            booking.stateCode = stateCode[position];
                            // The placeholder is recognised by its R.string.State text, so
                            // choosing it, including the spinner's initial selection, sends no
                            // request.
                            if (!booking.reservedText1.equals(booking.getString(R.string.State))) {
                                StringBuilder builder = StringUtils.newBuilder("Selected state ");
                                StringUtils.logSelection(booking.stateSpinner, builder, booking.stateSpinner);
                                booking.progressBar.setVisibility(View.VISIBLE);
                                // A new client is built on each selection, and the auth token and
                                // geoCode32 go with every city request. The call is enqueued
                                // asynchronously, so the border background is applied before any
                                // reply arrives.
                                WSICClient apiService = ApiClientFactory.create(WSICClient.class, "https://api-gateway.example/Covid-19-PROD/");
                                StateCode myObj = new StateCode();
                                myObj.set_state_code(booking.cipher.encrypt(booking.stateCode));
                                apiService.getCitylist(booking.authToken27, myObj, booking.geoCode32).enqueue(new VisitorCityListCallback(booking));
                                booking.stateSpinner.setBackground(booking.getResources().getDrawable(R.drawable.border));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    dropdownAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.stateOptions);
                    dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.stateSpinner.setAdapter(dropdownAdapter);
                }
            } else {
                dropdownAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.stateOptions);
                dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.stateSpinner.setAdapter(dropdownAdapter);
            }
        } else {
            ArrayAdapter<String> dropdownAdapter;
            dropdownAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.stateOptions);
            dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.stateSpinner.setAdapter(dropdownAdapter);
        }
    }

    @Override
    public void onFailure(Call<List<dB_State>> call, Throwable t) {
        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
