package com.elreza;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Second list of OtherPositionActivity: the children of the marked first-level row; the selected
 * one shows its marker.
 */
public class SecondListAdapter extends ArrayAdapter<ListItem> {

	private int selectedIndex = -1;

	public SecondListAdapter(Activity activity, List<ListItem> items) {
		super(activity, 0, items);
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.filterListItem, null);
		}
		((TextView) convertView.findViewById(R.id.itemText)).setText(getItem(position).getText());
		convertView.findViewById(R.id.itemArrow).setVisibility(View.GONE);
		convertView.findViewById(R.id.selectedLayout).setVisibility(
				selectedIndex == position ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
