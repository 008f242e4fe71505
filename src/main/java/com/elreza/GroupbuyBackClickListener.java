package com.elreza;

import android.view.KeyEvent;
import android.view.View;

/**
 * Click listener for the back button on header bar.
 *
 */
class GroupbuyBackClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyBackClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A synthetic back key sends the header button through the activity's normal back
		// handling.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
