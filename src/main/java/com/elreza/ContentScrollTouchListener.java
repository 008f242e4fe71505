package com.elreza;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the text area gives the text field the focus; the scroll view still scrolls.
 */
class ContentScrollTouchListener implements View.OnTouchListener {
	final FeedbackActivity activity;

	ContentScrollTouchListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.contentInput.requestFocus();
		}
		return false;
	}
}
