/*
 * Hides the soft keyboard for the focused view on every touch, then returns false so the touched
 * view still gets the event.
 */
package com.elreza.selective;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchListener implements View.OnTouchListener {
	final SearchActivity activity;

	SearchTouchListener(SearchActivity aactivity) {
		activity = aactivity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hide with, so nothing is done.
		if (inputManager.isActive() && activity.getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);

		}
		return false;
	}

}
