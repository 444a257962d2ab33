/*
 * Shows the editable list of meeting members for a new booking, one row per entry, each with a
 * name field, an add button and a delete button. Each row owns a single text watcher, created
 * along with its holder, which writes typed text straight back into the shared employees list at
 * the position last bound and records that position in preferences. Button taps go to separate
 * listeners, which find the entry through the string position tag set here and act on the booking
 * screen.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.MeetingRoomBooking_NewBooking;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.EmpMailsInfo;

import java.util.ArrayList;

public class EmployeeAdapter extends RecyclerView.Adapter {
	public MeetingRoomBooking_NewBooking booking;
	public ArrayList<EmpMailsInfo> employees = null;
	public SharedPreferences prefs;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		EmployeeViewHolder viewHolder =  (EmployeeViewHolder)holder;
		EmpMailsInfo mailsInfo = employees.get(position);
		// Entries that already pass isValid are locked, so their name can no longer be edited.
		if(mailsInfo.isValid()) {
			viewHolder.nameEdit.setEnabled(false);
		}
		else {
			viewHolder.nameEdit.setEnabled(true);
		}
		// The watcher has to learn its new position before the setText below. setText fires
		// onTextChanged, which would otherwise write into the entry this holder showed before.
		viewHolder.watcher.position = viewHolder.getAdapterPosition();
		viewHolder.nameEdit.setText(mailsInfo.getName());
		viewHolder.addButton.setTag(""+position);
		viewHolder.deleteButton.setTag(""+position);
		viewHolder.addButton.setOnClickListener(new EmployeeSelectClickListener(this, viewHolder));
		viewHolder.deleteButton.setOnClickListener(new EmployeeRemoveClickListener(this));
		// Only the last row takes focus, so a newly appended member is ready for typing.
		if(position == employees.size()-1) {
			viewHolder.nameEdit.requestFocus();
		}
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_item_lay, parent, false);
		return new EmployeeViewHolder(view, new EmployeeNameWatcher());
	}

	public EmployeeAdapter(MeetingRoomBooking_NewBooking mrbb, Context ctx, ArrayList<EmpMailsInfo> arrayList) {
		this.booking = mrbb;
		employees = arrayList;
	}
	
	public static class EmployeeViewHolder extends RecyclerView.ViewHolder {
		public EditText nameEdit;
		public ImageView addButton;
		public ImageView deleteButton;
		public EmployeeNameWatcher watcher;
		
		public EmployeeViewHolder(View view, EmployeeNameWatcher employeeNameWatcher) {
			super(view);
			nameEdit = view.findViewById(R.id.empEditTxt);
			addButton = view.findViewById(R.id.addBtn);
			deleteButton = view.findViewById(R.id.deleteBtn);
			watcher = employeeNameWatcher;
			nameEdit.addTextChangedListener(watcher);
		}
		
	}
	
	public class EmployeeNameWatcher implements TextWatcher {
		public int position;

		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// This runs on every change, including the setText in onBindViewHolder, so the stored
			// name always matches the field.
			employees.get(position).setName(s.toString());
			// Remember which row was edited last
			prefs = MyApplication.instance.backToWorkPrefs;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("lastADIDposition", String.valueOf(position));
			// commit writes synchronously, once for every text change.
			editor.commit();
		}

		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		
		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	
	@Override
	public int getItemCount() {
		return employees.size();
	}
}
