/*
 * Shows one editable name row for each entry of a shared list and writes each edit straight back
 * into that list. Each view holder owns an EmpNameWatcher whose position is reset on every bind,
 * so typed text goes into the entry the row currently shows. The add and delete icons carry the
 * row index as a string tag, which their click listeners parse to find the entry.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wipro.bto.project.DeskBooking;
import com.wipro.bto.project.MyApplication;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.EmpEmailsInfo;

import java.util.ArrayList;

public class EmpEmailsAdapter extends RecyclerView.Adapter {
	
	public ArrayList<EmpEmailsInfo> emails = null;
	
	public SharedPreferences prefs;
	
	public DeskBooking booking;
	
	public EmpEmailsAdapter(DeskBooking activity, Context context, ArrayList<EmpEmailsInfo> emps) {
		booking = activity;
		emails = emps;
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(R.layout.emp_item_lay, parent, false);
		return new EmpViewHolder(view, new EmpNameWatcher());
	}
	
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		
		final EmpViewHolder ViewHolder = (EmpViewHolder) holder;
		final EmpEmailsInfo info = emails.get(position);
		// Rows whose entry reports valid are locked against editing, and all other rows stay
		// editable.
		if(info.isValid()) {
			ViewHolder.nameEdit.setEnabled(false);
		} else {
			ViewHolder.nameEdit.setEnabled(true);
		}
		
		// This must come before setText below, because setText fires the watcher, which would
		// otherwise copy this text into the row the recycled holder showed before.
		ViewHolder.watcher.position = ViewHolder.getAdapterPosition();
		ViewHolder.nameEdit.setText(info.getName());
		// Stored as strings because EmpAddClickListener and EmpDeleteClickListener read the tag
		// back with Integer.parseInt.
		ViewHolder.addButton.setTag(position + "");
		ViewHolder.deleteButton.setTag(position + "");
		ViewHolder.addButton.setOnClickListener(new EmpAddClickListener(this, ViewHolder));
		ViewHolder.deleteButton.setOnClickListener(new EmpDeleteClickListener(this));
		
		if(position == (emails.size() - 1)) {
			ViewHolder.nameEdit.requestFocus();
		}
	}
	
	@Override
	public int getItemCount() {
		return emails.size();
	}
	
	public static class EmpViewHolder extends RecyclerView.ViewHolder {
		public EditText nameEdit;
		
		public ImageView addButton;
		
		public ImageView deleteButton;
		
		public EmpNameWatcher watcher;
		
		public EmpViewHolder(View view, EmpNameWatcher watcher) {
			super(view);
			nameEdit = view.findViewById(R.id.empEditTxt);
			addButton = view.findViewById(R.id.addBtn);
			deleteButton = view.findViewById(R.id.deleteBtn);
			this.watcher = watcher;
			nameEdit.addTextChangedListener(this.watcher);
		}
		
	}
	
	/**
	 * Non-static, so it can read the adapter's emails list and set its prefs field.
	 */
	public class EmpNameWatcher implements TextWatcher {
		
		public int position;
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every keystroke and also when onBindViewHolder calls setText, and commit
			// writes the preference synchronously before returning.
			emails.get(position).setName(s.toString());
			prefs = MyApplication.instance.backToWorkPrefs;
			SharedPreferences.Editor spe = prefs.edit();
			spe.putString("lastADIDposition", String.valueOf(position));
			spe.commit();
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
