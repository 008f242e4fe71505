package com.elreza;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on NearListActivity's list closes an open filter popup, as the back key does.
 */
class NearListTouchListener implements View.OnTouchListener {

	final NearListActivity activity;

	NearListTouchListener(NearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.selectPopView != null
				&& activity.selectPopView.getVisibility() == View.VISIBLE) {
			activity.selectPopView.setVisibility(View.GONE);
		}
		return false;
	}
}
