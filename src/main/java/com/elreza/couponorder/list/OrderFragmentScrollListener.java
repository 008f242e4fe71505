/*
 * Loads more orders into the fragment's list when scrolling reaches the last row, and passes the
 * first visible position to the custom list view.
 */
package com.elreza.couponorder.list;

import android.widget.AbsListView;

class OrderFragmentScrollListener implements AbsListView.OnScrollListener {
	final OrderListFragment __;

	OrderFragmentScrollListener(OrderListFragment fragment) {
		__ = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This runs on any scroll state change. isLoading, set here and cleared by the fragment
		// handler, keeps one paging load at a time.
		if (__.listView.getLastVisiblePosition() == __.listView.getCount() - 1
				&& !__.isLoading) {
			// Once hasMore is false, reaching the bottom triggers no further loads.
			if (__.hasMore) {
				__.isLoading = true;
				OrderListFragment.LoadOrdersTask loadPoiLinesTask = __.new LoadOrdersTask();
				loadPoiLinesTask.execute((Void) null);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		__.listView.setFirstVisibleItem(firstVisibleItem);
	}
}
