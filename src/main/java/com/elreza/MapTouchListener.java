package com.elreza;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps LkfVendorActivity's list from taking the touches of its map header.
 */
class MapTouchListener implements View.OnTouchListener {

	final LkfVendorActivity activity;

	MapTouchListener(LkfVendorActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			LkfVendorActivity.getVendorListView(activity).requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
