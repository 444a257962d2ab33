/*
 * Fills the campus spinner of the visitor booking screen from the campus list response. Usable
 * entries are decrypted into parallel name and code arrays behind a placeholder at index 0, and a
 * selection listener copies the chosen pair into reservedText3 and campusCode. An empty list, a
 * list with no usable entries or an HTTP error all fall back to the screen's campusOptions. A 401
 * opens the session expired dialog and other errors show a toast; a transport failure only shows
 * the toast and leaves the spinner adapter untouched.
 */
package app.callbacks;

import app.util.StringUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VisitorManagement_NewBooking;
import com.wipro.bto.project.models.db_Campus;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorCampusCallback implements Callback<List<db_Campus>> {

    private final VisitorManagement_NewBooking booking;

    public VisitorCampusCallback(VisitorManagement_NewBooking visitorManagement_newBooking) {
        this.booking = visitorManagement_newBooking;
    }

    @Override
    public void onResponse(Call<List<db_Campus>> call, Response<List<db_Campus>> response) {
        booking.progressBar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            List<db_Campus> bodyy = response.body();
            if (bodyy != null && bodyy.size() != 0) {
                // One extra slot for the placeholder; for example three campuses give arrays of
                // length four.
                String[] names = new String[(bodyy.size() + 1)];
                final String[] codes = new String[(bodyy.size() + 1)];
                names[0] = booking.getString(R.string.Campus);
                // Code "0" is what campusCode becomes when the placeholder is chosen.
                codes[0] = "0";
                int count = 1;
                for (db_Campus campus : bodyy) {
                    // Entries missing a name or code are skipped without leaving a gap, since
                    // count advances only on a kept entry; three campuses with one lacking a code
                    // leave count at 3 and the last slot null.
                    if(campus.get_campus_code()!=null && campus.get_campus_name()!=null) {
                        names[count] = booking.cipher.decrypt(campus.get_campus_name());
                        codes[count] = booking.cipher.decrypt(campus.get_campus_code());
                        count++;
                    }
                }

                // names[1] is null only when no entry was kept, so this branch falls back to the
                // static options.
                if (names[1] != null) {
                    booking.campusSpinner.setVisibility(View.VISIBLE);
                    // copyOf trims the unused trailing slots, so adapter positions line up with
                    // the names and codes arrays from index 0.
                    ArrayAdapter<CharSequence> startAdapter = new ArrayAdapter<CharSequence>(booking, R.layout.custom_spinner, (CharSequence[]) Arrays.copyOf(names, count));
                    startAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.campusSpinner.setAdapter(startAdapter);

                    booking.campusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            // position indexes both arrays directly, which relies on the adapter
                            // holding the same prefix of names.
                            booking.reservedText3 = names[position];
                            booking.campusCode = codes[position];
                            // Choosing the placeholder records code "0" but does not show the
                            // submit button; a button shown earlier stays visible.
                            if (!booking.reservedText3.equals(booking.getString(R.string.Campus))) {
                                Spinner spinner = booking.campusSpinner;
                                StringBuilder builder = StringUtils.newBuilder("Selected Campus ");
                                StringUtils.appendSelectedItem(booking.campusSpinner, builder, spinner);
                                booking.submitButton.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                } else {
                    ArrayAdapter<CharSequence> startAdapter = new ArrayAdapter<CharSequence>(booking, R.layout.custom_spinner, (CharSequence[]) booking.campusOptions);
                    startAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.campusSpinner.setAdapter(startAdapter);
                }
            } else {
                ArrayAdapter<CharSequence> startAdapter = new ArrayAdapter<CharSequence>(booking, R.layout.custom_spinner, (CharSequence[]) booking.campusOptions);
                startAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.campusSpinner.setAdapter(startAdapter);
            }

        }
        else{
            ArrayAdapter<CharSequence> startAdapter = new ArrayAdapter<CharSequence>(booking, R.layout.custom_spinner, (CharSequence[]) booking.campusOptions);
            startAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.campusSpinner.setAdapter(startAdapter);

            int statusCode = response.code();

            // The fallback adapter is set before this check, so the spinner holds the static
            // options even when the session dialog appears.
            if (statusCode == 401) {
                booking.showSessionExpiredDialog(booking);
            }else{
                Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<List<db_Campus>> call, Throwable t) {
        booking.progressBar.setVisibility(View.GONE);
        // No adapter is set here, so the spinner keeps whatever it showed before the request.
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }
}
