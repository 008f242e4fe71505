package com.elreza;

import com.elreza.view.MyScroll;

/**
 * Listener that reloads asynchronously when the scroll view requests a refresh.
 *
 */
class GroupbuyLoadMoreListener implements MyScroll.ScrollListener {

	final GroupbuyDetailActivity activity;

	GroupbuyLoadMoreListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		// A pull on this scroll view reloads the web content.
		activity.loadSecondPage(true);
	}
}
