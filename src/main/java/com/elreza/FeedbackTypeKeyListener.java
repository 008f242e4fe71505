package com.elreza;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back closes the type picker.
 */
class FeedbackTypeKeyListener implements View.OnKeyListener {
	final FeedbackActivity activity;

	FeedbackTypeKeyListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.sortPopup != null
				&& activity.sortPopup.isShowing()) {
			activity.sortPopup.dismiss();
			return true;
		}
		return false;
	}
}
