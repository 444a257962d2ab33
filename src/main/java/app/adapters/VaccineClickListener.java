/*
 * Lets a tap on a row's label toggle that row's checkbox, which then fires the checkbox's own
 * check listener.
 */
package app.adapters;

import android.view.View;

public class VaccineClickListener implements View.OnClickListener {
	
	public final VaccineAdapter.VaccineViewHolder holder;
	
	public VaccineClickListener(VaccineAdapter adapter, VaccineAdapter.VaccineViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		holder.checkBox.toggle();
	}
}
