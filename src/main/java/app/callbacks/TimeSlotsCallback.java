/*
 * Fills the desk-booking time-slot spinner from a time-slot list reply. Each slot's label and id
 * are decrypted with the activity's cipher into two parallel arrays, with a prompt at index 0
 * whose id is "-1". The spinner listener copies the chosen label and id into selectedPurposeCode
 * and selectedTimeSlotLabel, then reveals the book button and, when needed, the ticket field.
 * Empty or unsuccessful replies fall back to the activity's own timeSlotLabels, and a 401 reply
 * opens the session-expired dialog.
 */
package app.callbacks;

import app.util.StringUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.TimeSlots;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSlotsCallback implements Callback<List<TimeSlots>> {
    public final DeskBooking booking;

    public TimeSlotsCallback(DeskBooking booking) {
        this.booking = booking;
    }

    @Override
    public void onFailure(Call<List<TimeSlots>> call, Throwable t) {
        booking.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<List<TimeSlots>> call, Response<List<TimeSlots>> response) {
        String[] timeSlotLabels;
        String[] timeSlotIds;
        booking.progressIndicator.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<TimeSlots> timeSlots = response.body();
            int i;
            if (timeSlots != null && timeSlots.size() != 0) {
                // One extra cell holds the prompt, so three slots give arrays of length 4, and i
                // ends at 4 when all three are valid.
                timeSlotLabels = new String[timeSlots.size() + 1];
                timeSlotIds = new String[timeSlots.size() + 1];
                timeSlotLabels[0] = booking.getString(R.string.TimeSlot);
                timeSlotIds[0] = "-1";
                i = 1;
                for (TimeSlots timeSlotsResponse : timeSlots) {
                    // Entries missing a label or id are skipped, so trailing array cells stay
                    // null and are left out of the adapter, and the "0" marker makes a later
                    // selection show the no-slots toast.
                    if (timeSlotsResponse.get_time_slot() != null && timeSlotsResponse.get_time_slot_id() != null) {
                        timeSlotLabels[i] = booking.cipher.decrypt(timeSlotsResponse.get_time_slot());
                        timeSlotIds[i++] = booking.cipher.decrypt(timeSlotsResponse.get_time_slot_id());
                    } else {
                        booking.selectedTimeSlotLabel = "0";
                    }
                }
                // The spinner is made visible only when bookingModeFlag is "1" and the selected
                // state is not the Campus string; otherwise its visibility is left as it was.
                if (booking.bookingModeFlag.equalsIgnoreCase("1") && !booking.selectedStateCode.equals(booking.getString(R.string.Campus))) {
                    booking.timeSlotSpinner.setVisibility(View.VISIBLE);
                }
                // A null at index 1 means no slot was usable, so the fallback list is shown
                // instead. copyOf trims unused null cells: with three slots and one skipped, i is
                // 3, and the adapter sees the prompt plus two labels.
                if (timeSlotLabels[1] != null) {
                    ArrayAdapter<String> timeSlotsArrayAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, Arrays.copyOf(timeSlotLabels, i));
                    timeSlotsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.timeSlotSpinner.setAdapter(timeSlotsArrayAdapter);
                    booking.timeSlotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            booking.selectedPurposeCode = timeSlotLabels[i];
                            booking.selectedTimeSlotLabel = timeSlotIds[i];
                            // selectedTimeSlotLabel is overwritten with the chosen id before this
                            // check. Picking the prompt or a slot whose id is "0" therefore
                            // reveals nothing, and only an id of "0" shows the toast.
                            if (!booking.selectedPurposeCode.equals(booking.getString(R.string.TimeSlot)) && !booking.selectedTimeSlotLabel.equalsIgnoreCase("0")) {
                                StringUtils.applyBackground(booking, R.drawable.border, booking.timeSlotSpinner);
                                if (booking.ticketRequiredFlag.equalsIgnoreCase("1")) {
                                    booking.ticketNoField.setVisibility(View.VISIBLE);
                                }
                                booking.bookButton.setVisibility(View.VISIBLE);
                            } else {
                                if (booking.selectedTimeSlotLabel.equalsIgnoreCase("0")) {
                                    Toast.makeText(booking, "There are no time Slots available. Please try tomorrow", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    ArrayAdapter<String> timeSlotsArrayAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.timeSlotLabels);
                    timeSlotsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.timeSlotSpinner.setAdapter(timeSlotsArrayAdapter);
                }
            } else {
                ArrayAdapter<String> timeSlotsArrayAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.timeSlotLabels);
                timeSlotsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.timeSlotSpinner.setAdapter(timeSlotsArrayAdapter);
            }
        } else {
            ArrayAdapter<String> timeSlotsArrayAdapter = new ArrayAdapter<>(booking, R.layout.custom_spinner, booking.timeSlotLabels);
            timeSlotsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.timeSlotSpinner.setAdapter(timeSlotsArrayAdapter);
            // An unsuccessful reply resets the spinner to the fallback list first, and the status
            // code then chooses between the session-expired dialog (401) and a generic failure
            // toast.
            switch (response.code()) {
                case 401:
                    booking.showSessionExpiredDialog(booking);
                    break;
                default:
                    Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }
}
