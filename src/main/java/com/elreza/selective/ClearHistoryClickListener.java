/*
 * Forwards any click to the search activity's clearAllHistory, whichever view was clicked.
 */
package com.elreza.selective;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	public ClearHistoryClickListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	public void onClick(View arg0) {
		activity.clearAllHistory();
	}
}
