/*
 * Hides the keyboard on each click, then either leaves search mode (drop focus, clear the flag,
 * refresh the state) or, when not searching, finishes the activity with its keyword.
 */
package com.elreza.selective;

import android.view.View;

import com.elreza.utils.AppUtils;

class ClearInputClickListener implements View.OnClickListener {
	final SearchActivity activity;
	public ClearInputClickListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	public void onClick(View arg0) {
		AppUtils.hideKeyboard(activity.context, activity.searchInput);
		if(activity.searching){
			activity.setInputFocus(false);
			activity.searching=false;
			activity.updateSearchState(activity.searching);
		}else{
			activity.finishWithKeyword();
		}
	}
}
