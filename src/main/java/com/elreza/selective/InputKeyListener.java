/*
 * Starts a search with the trimmed input and 3 as the second argument on an Enter key event;
 * returning false lets the event continue to the view.
 */
package com.elreza.selective;

import android.view.KeyEvent;
import android.view.View;

class InputKeyListener implements View.OnKeyListener {
	final SearchActivity activity;
	InputKeyListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.doSearch(activity.searchInput.getText().toString().trim(),3);
		}
		return false;
	}
}
