/*
 * Tracks the list's first visible row and asks the list screen for the next page when the scroll
 * state changes while the last row is in view.
 */
package com.elreza;

import android.text.TextUtils;
import android.widget.AbsListView;

class LotteryListScrollListener implements AbsListView.OnScrollListener {

	final LotteryListActivity activity;

	LotteryListScrollListener(LotteryListActivity a) {
		this.activity = a;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Forwarded on every scroll tick, not only when the scroll state changes.
		activity.listView.setFirstVisibleItem(firstVisibleItem);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 最后一项可见且还有下一页时加载更多
		if (activity.listView.getLastVisiblePosition() == activity.listView
				.getCount() - 1 && !TextUtils.isEmpty(activity.emptyText)) {
			// Any scroll-state change qualifies, not just settling to idle; an empty emptyText
			// means there is no next page.
			activity.loadData(true);
		}
	}

}
