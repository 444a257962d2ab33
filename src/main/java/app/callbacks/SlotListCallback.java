/*
 * Fills VaccineManagement_SlotBooking's time-slot spinner from the slot list response. Each slot
 * that has a description and a slot count becomes a label "description (Available Slots: n)" plus
 * a decrypted id, kept in parallel arrays behind a prompt entry at index 0 whose id is -1.
 * Selecting a real slot stores its label and id on the booking and reveals the slot details and
 * the book button. Error responses, empty lists and lists where no slot qualifies fall back to a
 * spinner with no selection listener, showing booking.slotOptions or the prompt alone.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.wipro.bto.project.R;
import com.wipro.bto.project.VaccineManagement_SlotBooking;
import com.wipro.bto.project.models.VaccSlotOutput;

import app.util.StringUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlotListCallback implements Callback<List<VaccSlotOutput>> {
    public final VaccineManagement_SlotBooking booking;

    public SlotListCallback(VaccineManagement_SlotBooking booking) {
        this.booking = booking;
    }

    //TODO REUSE CODE
    @Override
    public void onResponse(Call<List<VaccSlotOutput>> call, Response<List<VaccSlotOutput>> response) {
        booking.progressBar.setVisibility(View.GONE);
        ArrayAdapter<CharSequence> adapter;
        if(response.isSuccessful()){
            if(response.isSuccessful()){
                booking.timeSlotSpinner.setVisibility(View.VISIBLE);
                List<VaccSlotOutput> slotOutputList = response.body();
                // Both arrays are sized for every slot plus the prompt, then trimmed to i below,
                // because slots without a description or count are skipped.
                if(slotOutputList != null && slotOutputList.size()!=0) {
                    final String[] selectDepartmentOptions = new String [slotOutputList.size()+1];
                    final String[] departmentIDOptions = new String [slotOutputList.size()+1];
                    selectDepartmentOptions[0] = booking.getString(R.string.vacSlot);
                    departmentIDOptions[0] = "-1";
                    // i is the next free index, so after the loop it equals the number of filled
                    // entries. Example: 3 slots, one of them without a count, leave i = 3 (the
                    // prompt plus two slots), so both arrays are cut to length 3.
                    int i=1;
                    for (VaccSlotOutput slotDetails : slotOutputList){
                        if(slotDetails.get_slot_desc()!=null){
                            if(slotDetails.get_slot_desc()!=null){
                                if(slotDetails.get_no_of_slots()!=null){
                                    selectDepartmentOptions[i] = booking.cipher.decrypt(slotDetails.get_slot_desc())+ " (Available Slots: "+booking.cipher.decrypt(slotDetails.get_no_of_slots())+")";
                                    // Label and id share index i, which is how the listener maps a
                                    // spinner position back to the slot id.
                                    departmentIDOptions[i] = booking.cipher.decrypt(slotDetails.get_slot_id());
                                    i++;
                                }
                            }
                        }
                    }

                    final String[] slotLabels = Arrays.copyOf(selectDepartmentOptions, i);
                    final String[] slotIds = Arrays.copyOf(departmentIDOptions, i);

                    // Entries are filled from index 1 upward, so index 1 is still null only when
                    // no slot qualified; that case falls to the prompt-only spinner below.
                    if(selectDepartmentOptions[1]!=null){
                        ArrayAdapter<String> dataAdapter =
                                new ArrayAdapter<String>(
                                        booking, R.layout.custom_spinner, slotLabels);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        booking.timeSlotSpinner.setAdapter(dataAdapter);
                        booking.timeSlotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The spinner position i shadows the loop counter and indexes the
                                // trimmed arrays, which match the adapter items one to one.
                                booking.reserved3 = slotLabels[i];
                                booking.selectedTimeSlot = slotIds[i];

                                // The prompt entry (label equal to vacSlot) and any slot whose id
                                // is "0" are ignored, leaving the details layout and book button
                                // as they were.
                                if(!(booking.reserved3.equals(booking.getString(R.string.vacSlot)) || booking.selectedTimeSlot.equalsIgnoreCase("0"))){
                                    StringUtils.appendSelectedItem(booking.timeSlotSpinner,StringUtils.newBuilder("Selected Slot "), booking.timeSlotSpinner);
                                    booking.slotDetailsLayout.setVisibility(View.VISIBLE);
                                    booking.bookSlotButton.setVisibility(View.VISIBLE);
                                    booking.timeSlotSpinner.setBackground(booking.getResources().getDrawable(R.drawable.border));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                    else{

                        // slotLabels holds only the prompt here, and no item listener is attached,
                        // so no slot can be chosen.
                        adapter = new ArrayAdapter<CharSequence>(booking, R.layout.custom_spinner, slotLabels );
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        booking.timeSlotSpinner.setAdapter(adapter);
                    }

                }
                else{
                    // A null or empty body falls back to the booking's slotOptions.
                    adapter = new ArrayAdapter<CharSequence>(booking, R.layout.custom_spinner, booking.slotOptions );
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    booking.timeSlotSpinner.setAdapter(adapter);
                }
            }
            else{
                adapter = new ArrayAdapter<CharSequence>(booking, R.layout.custom_spinner, booking.slotOptions );
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booking.timeSlotSpinner.setAdapter(adapter);
            }
        }
        else {
            adapter = new ArrayAdapter<CharSequence>(booking, R.layout.custom_spinner, booking.slotOptions );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            booking.timeSlotSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onFailure(Call<List<VaccSlotOutput>> call, Throwable t) {
        // A failure hides the bar and shows a toast but leaves the spinner's adapter unchanged.
        booking.progressBar.setVisibility(View.GONE);
        Toast.makeText(booking, R.string.failureResponse, Toast.LENGTH_SHORT).show();

    }
}
