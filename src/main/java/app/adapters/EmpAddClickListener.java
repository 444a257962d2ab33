/*
 * Handles a tap on a row's add icon by reading the row index stored in the view's tag, focusing
 * that holder's name field and passing the row's entry to the booking screen's addTeamMember.
 */
package app.adapters;

import android.view.View;

import com.wipro.bto.project.models.EmpEmailsInfo;

public class EmpAddClickListener implements View.OnClickListener {
	
	public final EmpEmailsAdapter.EmpViewHolder holder;
	
	public final EmpEmailsAdapter adapter;
	
	public EmpAddClickListener(final EmpEmailsAdapter adapter, final EmpEmailsAdapter.EmpViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		try {
			int position = Integer.parseInt(v.getTag().toString());
			final EmpEmailsInfo info = adapter.emails.get(position);
			holder.nameEdit.requestFocus();
			adapter.booking.addTeamMember(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
