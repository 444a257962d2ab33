/*
 * On an add-button tap, looks up the row's entry by its string position tag, moves focus to that
 * row's name field and asks the booking screen to validate the entry. A missing or non-numeric tag
 * is only logged.
 */
package app.adapters;

import android.view.View;

import com.wipro.bto.project.models.EmpMailsInfo;

public class EmployeeSelectClickListener implements View.OnClickListener {
	public final EmployeeAdapter adapter;
	public final EmployeeAdapter.EmployeeViewHolder holder;

	public EmployeeSelectClickListener(EmployeeAdapter employeeAdapter, EmployeeAdapter.EmployeeViewHolder holder) {
		this.adapter = employeeAdapter;
		this.holder = holder;
	}

	
	@Override
	public void onClick(View v) {
		try {
			String pos = v.getTag().toString();
			int tag = Integer.parseInt(pos);
			EmpMailsInfo mailsInfo = adapter.employees.get(tag);
			holder.nameEdit.requestFocus();
			adapter.booking.validateMember(mailsInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
