/*
 * When the input gains focus, switches the activity into search mode, blanks the hint and
 * refreshes the state; losing focus changes nothing.
 */
package com.elreza.selective;

import android.view.View;

class InputFocusChangeListener implements View.OnFocusChangeListener {
	final SearchActivity activity;
	InputFocusChangeListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			activity.searching=true;
			activity.searchInput.setHint("");
			activity.updateSearchState(activity.searching);
		}
	}
}
