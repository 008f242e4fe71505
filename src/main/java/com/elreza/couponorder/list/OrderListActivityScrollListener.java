package com.elreza.couponorder.list;

import android.widget.AbsListView;

/**
 * Loads the next page of coupon orders when scrolling stops on the last row.
 */
class OrderListActivityScrollListener implements AbsListView.OnScrollListener {
	final OrderListActivity __;

	OrderListActivityScrollListener(OrderListActivity activity) {
		__ = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The loading flag stops a second task from starting while one is running.
		if (__.listView.getLastVisiblePosition() == __.listView.getCount() - 1
				&& !__.loading) {
			if (__.hasMore) {
				__.loading = true;
				OrderListActivity.LoadOrdersTask loadPoiLinesTask = __.new LoadOrdersTask();
				loadPoiLinesTask.execute((Void) null);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes the first visible row to the list view on every scroll.
		__.listView.setFirstVisibleItem(firstVisibleItem);
	}
}
