/*
 * Requests the next page of orders when scrolling reaches the last row, and passes the first
 * visible position to the custom list view.
 */
package com.elreza.couponorder.list;

import android.widget.AbsListView;

class OrderListActivityScrollListener implements AbsListView.OnScrollListener {
	final OrderListActivity __;

	OrderListActivityScrollListener(OrderListActivity activity) {
		__ = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This is checked on every scroll state change. ordersRequested, cleared by the order
		// handler on any message, keeps one paging load at a time.
		if (__.orderList.getLastVisiblePosition() == __.orderList.getCount() - 1
				&& !__.ordersRequested) {
			// When hasMoreOrders is false, reaching the bottom starts no load.
			if (__.hasMoreOrders) {
				__.ordersRequested = true;
				OrderListActivity.LoadMoreOrdersTask loadPoiLinesTask = __.new LoadMoreOrdersTask();
				loadPoiLinesTask.execute((Void) null);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		__.orderList.setFirstVisibleItem(firstVisibleItem);
	}
}
