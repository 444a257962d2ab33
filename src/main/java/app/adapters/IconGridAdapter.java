/*
 * Feeds a grid of labelled icons from two parallel lists, where label i pairs with icon resource
 * i. The item count comes from the labels, so the icons list needs at least as many entries. Cell
 * views are recycled through a holder kept in each view's tag.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wipro.bto.project.R;

import java.util.List;

public class IconGridAdapter extends BaseAdapter {
	public Activity activity;
	public List<Integer> icons;
	public List<String> labels;

	public IconGridAdapter(Activity activity, List<String> labels, List<Integer> icons) {
		this.activity = activity;
		this.icons = icons;
		this.labels = labels;
	}

	
	@Override
	public int getCount() {
		return labels.size();
	}
	
	
	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconGridHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater();

		if(convertView == null) {
			holder = new IconGridHolder();
			convertView = inflater.inflate(R.layout.grid_item_main, parent, false);
			holder.label = convertView.findViewById(R.id.tv_item);
			holder.icon = convertView.findViewById(R.id.img_item);
			convertView.setTag(holder);
		}
		else {
			holder = (IconGridHolder) convertView.getTag();
		}
		// Every field is reset on each call because a recycled view may still carry the state of
		// another position.
		convertView.setEnabled(true);
		holder.label.setVisibility(View.VISIBLE);
		holder.icon.setVisibility(View.VISIBLE);
		holder.label.setText(labels.get(position));
		// The accessibility text is the label with "Button" appended directly, so a label "Home"
		// becomes "HomeButton".
		holder.label.setContentDescription(labels.get(position) + "Button");
		holder.icon.setImageResource(icons.get(position));
		holder.label.setTextSize(10f);
		return convertView;
	}
	
	public class IconGridHolder {
		public TextView label;
		public ImageView icon;
	}

}
