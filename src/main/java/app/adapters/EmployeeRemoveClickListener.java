/*
 * Removes a member row when its delete button is tapped, unless it is the only member left. It
 * keeps the booking screen's attendee lists, the attendee adapter and the member count in step.
 */
package app.adapters;

import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.models.EmpMailsInfo;

public class EmployeeRemoveClickListener implements View.OnClickListener {
	public final EmployeeAdapter adapter;

	public EmployeeRemoveClickListener(EmployeeAdapter employeeAdapter) {
		this.adapter = employeeAdapter;
	}

	
	@Override
	public void onClick(View v) {
		try {
			String pos = v.getTag().toString();
			int tag = Integer.parseInt(pos);
			EmpMailsInfo mailsInfo = adapter.employees.get(tag);
			
			// The last remaining member cannot be removed
			if(adapter.booking.memberCount == 1) {
				Toast.makeText(adapter.booking, "Atleast One team member has to be added to Book Slot", Toast.LENGTH_SHORT).show();
			}
			else {
				adapter.booking.empMailsInfos.remove(mailsInfo);
				// An accepted attendee whose row is removed is no longer invited.
				int accepted = adapter.booking.attendeeEmails.indexOf(mailsInfo.getName());
				if (accepted >= 0) {
					adapter.booking.attendeeEmails.remove(accepted);
					// Both lists lose the same index, so they must stay aligned entry for entry.
					adapter.booking.unusedEmails.remove(accepted);
				}
				adapter.booking.attendeeAdapter.notifyDataSetChanged();
				// memberCount is kept by hand and drops only after a removal has actually
				// happened.
				adapter.booking.memberCount--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
