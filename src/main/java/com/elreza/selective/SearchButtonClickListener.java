/*
 * Handles clicks from three views of the search activity, ignoring any click that comes within
 * 1000 ms of the last accepted one, as kept in activity.timestamp.
 */
package com.elreza.selective;

import android.view.View;

import com.elreza.utils.AppUtils;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;
    SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

        public void onClick(View view) {
        	
			// Math.abs also accepts a click when the clock has moved back by more than a second;
			// the timestamp is updated before the view is matched, so a click on any other view
			// still starts a new one-second window.
			if (Math.abs(System.currentTimeMillis() - activity.timestamp) > 1000L) {
				activity.timestamp = System.currentTimeMillis();
	            if (view == activity.backIcon) {
	                AppUtils.hideKeyboard(activity.context, activity.searchInput);
	                activity.doSearch(activity.searchInput.getText().toString().trim(),3);
	                return;
	            } else if (view == activity.clearIcon) {//清除keyicon
	                activity.searchInput.setText("");
	                activity.suggestLayout.setVisibility(View.GONE);
	                activity.emptyView.setVisibility(View.GONE);
	                activity.clearIcon.setVisibility(View.INVISIBLE);
	                return;
	            } else if (view == activity.emptyView) {//0结果提示
	                    // Retries the keyword that the handler's empty-result branch stored.
	                    activity.doSearch(activity.pendingKeyword,1);
	                    return;
	            }
			}
        }
}
