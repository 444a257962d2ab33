/*
 * Shows time slots in a RecyclerView, where each slot's isEnable flag chooses between a
 * highlighted style and a bordered one. When a listener is set, a tap casts that listener to the
 * facility screen and stores the tapped slot's id there as the selection. It then sets isEnable on
 * that slot alone and redraws every row. The listener interface declares no methods, so the screen
 * is reached only through casts.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.R;
import com.wipro.bto.project.RecreationalFacility;
import com.wipro.bto.project.models.TimeSlotsItem;

import java.util.ArrayList;

public class SlotAdapter extends RecyclerView.Adapter {
	public interface SlotSelectionListener {
	}
	public LayoutInflater inflater;
	public ArrayList<TimeSlotsItem> slots = null;
	/**
	 * This is assigned after construction, and taps are ignored until it is. It must be a
	 * RecreationalFacility, or the casts in onClick fail.
	 */
	public SlotSelectionListener listener;

	public SlotAdapter(Context ctx, ArrayList<TimeSlotsItem> arrayList) {
		inflater = LayoutInflater.from(ctx);
		slots = arrayList;
	}

	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.recyclerview_item, parent, false);
		SlotViewHolder holder = new SlotViewHolder(view);
		return holder;
	}
	
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		SlotViewHolder viewHolder = (SlotViewHolder)holder;
		TimeSlotsItem timeSlotsItem = slots.get(position);
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// other style.
		if(timeSlotsItem.isEnable) {
			viewHolder.label.setBackgroundResource(R.drawable.button_background);
			viewHolder.label.setTextColor(Color.parseColor("#ffffff"));
		}
		else {
			viewHolder.label.setBackgroundResource(R.drawable.border);
			viewHolder.label.setTextColor(Color.parseColor("#000000"));
		}
		// The slot shows its id (the slot's time), which is also what a selection keeps.
		viewHolder.label.setText(timeSlotsItem.id);
	}
	
	
	@Override
	public int getItemCount() {
		return slots.size();
	}

	public class SlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView label;
		
		public SlotViewHolder(View view) {
			super(view);
			label = view.findViewById(R.id.info_text);
			view.setOnClickListener(this);
		}

		
		@Override
		public void onClick(View v) {
			if(listener != null) {
				// The selection and the highlighting both go through the facility's own
				// slotAdapter, which is this adapter when FacilitySlotsCallback wired it up.
				int selectedItemPos = getAdapterPosition();
				((RecreationalFacility)listener).selectedSlotId = ((RecreationalFacility)listener).slotAdapter.slots.get(selectedItemPos).id;
				// Highlight only the tapped slot
				for(int move = 0; move < ((RecreationalFacility)listener).slotAdapter.slots.size(); move++) {
					TimeSlotsItem timeSlotsItem = ((RecreationalFacility)listener).slotAdapter.slots.get(move);
					if(move == selectedItemPos) {
						timeSlotsItem.isEnable = true;
					}
					else {
						timeSlotsItem.isEnable = false;
					}
				}
				((RecreationalFacility)listener).slotAdapter.notifyDataSetChanged();
			}
		}
		
	}
}
