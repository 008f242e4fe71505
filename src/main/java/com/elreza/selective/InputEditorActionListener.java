/*
 * Starts a search with the trimmed input text and 3 as the second argument when the keyboard's
 * search action fires.
 */
package com.elreza.selective;

import android.view.KeyEvent;
import android.widget.TextView;

class InputEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;
	InputEditorActionListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// 3 is EditorInfo.IME_ACTION_SEARCH; returning false leaves the default action handling in
		// place.
		if (actionId == 3) {
            activity.doSearch(activity.searchInput.getText().toString().trim(),3);
		}
		return false;
	}
}
