/*
 * Handles the reply to a facility-slot request. It hides the progress bar and decrypts each usable
 * slot's facility code and slot id into the screen's arrays and into a new list. It then installs
 * a fresh three-column SlotAdapter with the screen as its listener. An unauthorised reply opens
 * the session-expired dialog, while other error codes and network failures show a short failure
 * toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.SlotAdapter;
import com.wipro.bto.project.R;
import com.wipro.bto.project.RecreationalFacility;
import com.wipro.bto.project.models.FacilitySlots;
import com.wipro.bto.project.models.TimeSlotsItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilitySlotsCallback implements Callback<List<FacilitySlots>> {
	public final RecreationalFacility facility;

	public FacilitySlotsCallback(RecreationalFacility facility) {
		this.facility = facility;
	}

	
	@Override
	public void onResponse(Call<List<FacilitySlots>> call, Response<List<FacilitySlots>> response) {
		facility.progressBar.setVisibility(View.GONE);
		if(response.isSuccessful()) {
			List<FacilitySlots> __facilitySlotsList = response.body();
			if(__facilitySlotsList != null) {
				int length = __facilitySlotsList.size();
				// An empty list leaves the previous adapter and arrays in place.
				if(length != 0) {
					// Both arrays are sized for every entry, but skipped entries leave nulls at
					// the end because index counts only kept ones. For example, five entries with
					// one skipped fill positions 0 to 3 and leave 4 null.
					facility.slotIds = new String[length];
					facility.slotTimes = new String[length];
					int index = 0;
					ArrayList<TimeSlotsItem> slotList = new ArrayList<>();
					for(FacilitySlots __facilitySlots : __facilitySlotsList) {
						if(__facilitySlots.getAvailable_slots() != null && __facilitySlots.get_slot_id() != null) {
							facility.slotIds[index] = facility.cipher.decrypt(__facilitySlots.getFaclity_code());
							facility.slotTimes[index] = facility.cipher.decrypt(__facilitySlots.get_slot_id());
							String faclCode = facility.cipher.decrypt(__facilitySlots.getFaclity_code());
							String slotId = facility.cipher.decrypt(__facilitySlots.get_slot_id());
							slotList.add(new TimeSlotsItem(slotId, faclCode));
							index++;
						}
					}
					facility.timeSlotsList.setLayoutManager(new GridLayoutManager(facility, 3));
					facility.slotAdapter = new SlotAdapter(facility, slotList);
					facility.slotAdapter.listener = facility;
					facility.timeSlotsList.setAdapter(facility.slotAdapter);
				}
			}
		}
		else {
			int responseCode = response.code();
			switch(responseCode) {
			
			case 401:
				facility.showSessionExpiredDialog(facility);
				break;
			
			// 400 falls through to default, so it gets the same toast as any other unexpected
			// code.
			case 400:
			default:
				Toast.makeText(facility, R.string.failureResponse, Toast.LENGTH_SHORT).show();
			}
		}
	}

	
	@Override
	public void onFailure(Call<List<FacilitySlots>> call, Throwable t) {
		facility.progressBar.setVisibility(View.GONE);
		Toast.makeText(facility, R.string.failureResponse, Toast.LENGTH_SHORT).show();
	}
}
