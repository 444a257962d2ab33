/*
 * Binds each allergy entry to a checkbox row and keeps the entry's selected flag in step with the
 * checkbox. New check and click listeners are attached on every bind. Tapping the label toggles
 * the checkbox, which then updates the entry through VaccineCheckListener.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.VaccineAllergies;

import java.util.ArrayList;

/** Adapter for the list of vaccine allergies. */
public class VaccineAdapter extends RecyclerView.Adapter {
	
	public ArrayList<VaccineAllergies> allergies = null;
	
	/** Set while binding so that programmatic check changes are not stored. */
	public boolean binding = false;
	
	public VaccineAdapter(ArrayList<VaccineAllergies> vaccineAllergies) {
		allergies = vaccineAllergies;
		MyApplication.instance.getApplicationContext();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(R.layout.vaccine_spinner_item, parent, false);
		
		return new VaccineViewHolder(view);
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		
		final VaccineViewHolder viewHolder = (VaccineViewHolder) holder;
		final VaccineAllergies vaccine = allergies.get(position);
		// A recycled holder still carries the previous row's check listener while setChecked runs,
		// so without this flag that old listener would overwrite the previous row's entry with
		// this row's state.
		binding = true;
		viewHolder.checkBox.setChecked(vaccine.isSelected());
		binding = false;
		viewHolder.label.setText(vaccine.getName());
		viewHolder.checkBox.setTag(position);
		// Attached after setChecked, so the new listener only sees changes the user makes.
		viewHolder.checkBox.setOnCheckedChangeListener(new VaccineCheckListener(this, position));
		viewHolder.label.setOnClickListener(new VaccineClickListener(this, viewHolder));
	}
	
	@Override
	public int getItemCount() {
		return allergies.size();
	}
	
	public class VaccineViewHolder extends RecyclerView.ViewHolder {
		
		public TextView label;
		
		public CheckBox checkBox;
		
		public VaccineViewHolder(View view) {
			super(view);
			label = view.findViewById(R.id.text);
			checkBox = view.findViewById(R.id.checkbox);
		}
		
	}
	
}
