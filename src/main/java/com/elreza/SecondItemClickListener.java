package com.elreza;

import android.view.View;
import android.widget.AdapterView;

/**
 * Second-level row of OtherPositionActivity: opens the list for the chosen child of the marked
 * first-level row.
 */
class SecondItemClickListener implements AdapterView.OnItemClickListener {

	final OtherPositionActivity activity;

	SecondItemClickListener(OtherPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListItem item = (ListItem) parent.getItemAtPosition(position);
		OtherPositionActivity.onSelect(activity,
				OtherPositionActivity.getSelectedPosition(activity), item.getIndex());
	}
}
