package com.elreza;

import android.view.View;
import android.widget.AdapterView;

/**
 * First-level row of OtherPositionActivity: marks the row and fills the second list with its
 * children; a row without children is chosen at once.
 */
class FirstItemClickListener implements AdapterView.OnItemClickListener {

	final OtherPositionActivity activity;

	FirstItemClickListener(OtherPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OtherPositionActivity.setSelectedPosition(activity, position);
		OtherPositionActivity.refreshLists(activity, true, position, -1);
	}
}
