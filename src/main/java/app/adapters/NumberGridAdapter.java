/*
 * Fills a grid with eleven cells labelled 0 through 10, where each cell's item and id are its own
 * position. Cells are recycled through a holder kept in the view tag.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wipro.bto.project.R;

public class NumberGridAdapter extends BaseAdapter {
	public Activity activity;

	public NumberGridAdapter(Activity activity) {
		this.activity = activity;
	}

	
	@Override
	public int getCount() {
		return 11;
	}
	
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NumberGridHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater();

		// The holder caches the text view, so findViewById runs once per newly inflated cell.
		if(convertView == null) {
			holder = new NumberGridHolder();
			convertView = inflater.inflate(R.layout.grid_item, parent, false);
			holder.numberText = convertView.findViewById(R.id.tv_grid_number);
			convertView.setTag(holder);
		}
		else {
			// A recycled cell only needs its text replaced, since the number is its only content.
			holder = (NumberGridHolder) convertView.getTag();
		}
		holder.numberText.setText(String.valueOf(position));
		return convertView;
	}
	
	public class NumberGridHolder {
		public TextView numberText;
	}

}
