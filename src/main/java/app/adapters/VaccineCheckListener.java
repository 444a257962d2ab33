/*
 * Copies a checkbox change into the allergy entry at the position captured when the row was bound,
 * ignoring changes made while the adapter's binding flag is set.
 */
package app.adapters;

import android.widget.CompoundButton;

public class VaccineCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	public final int position;
	
	public final VaccineAdapter adapter;
	
	public VaccineCheckListener(VaccineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		int tag = (Integer) checkBox.getTag();
		if(!adapter.binding) {
			adapter.allergies.get(position).setSelected(isChecked);
		}
	}
}
