/*
 * Handles a tap on a row's delete icon by removing that row and its stored user id from the
 * booking screen, unless it is the only team member left, in which case a toast is shown and
 * nothing changes.
 */
package app.adapters;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.models.EmpEmailsInfo;

public class EmpDeleteClickListener implements View.OnClickListener {
	
	public final EmpEmailsAdapter adapter;
	
	public EmpDeleteClickListener(final EmpEmailsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		try {
			int position = Integer.parseInt(view.getTag().toString());
			final EmpEmailsInfo info = adapter.emails.get(position);
			
			if(adapter.booking.teamMemberCount == 1) {
				Toast.makeText(adapter.booking, "Atleast One team member has to be added to Book Slot", Toast.LENGTH_SHORT).show();
			} else {
				// A valid row's user id sits in empUserIds at its place among the valid rows.
				int idIndex = 0;
				// Example: for rows valid, invalid, valid, deleting position 2 counts one valid
				// row before it, so idIndex is 1 and the second stored id is removed.
				for (EmpEmailsInfo row : adapter.booking.teamEmpList.subList(0, position)) if (row.isValid()) idIndex++;
				if (info.isValid() && idIndex < adapter.booking.empUserIds.size()) adapter.booking.empUserIds.remove(idIndex);
				// List.remove(Object) drops the first entry equal to info, and the refresh below
				// redraws the list with the row gone.
				adapter.booking.teamEmpList.remove(info);
				adapter.booking.teamAdapter.notifyDataSetChanged();
				adapter.booking.teamMemberCount = adapter.booking.teamMemberCount - 1;
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
