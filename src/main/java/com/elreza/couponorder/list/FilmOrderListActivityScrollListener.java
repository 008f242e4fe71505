/*
 * Loads the next page of film orders when scrolling reaches the last row, and passes the first
 * visible position on to the custom list view.
 */
package com.elreza.couponorder.list;

import android.widget.AbsListView;

class FilmOrderListActivityScrollListener implements AbsListView.OnScrollListener {
	final OrderListActivity __;

	FilmOrderListActivityScrollListener(OrderListActivity activity) {
		__ = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This runs on every scroll state change, including the start of a fling. The guard is
		// movieOrdersRequested, which the film handler clears on every message it receives.
		if (__.movieOrderList.getLastVisiblePosition() == __.movieOrderList.getCount() - 1
				&& !__.movieOrdersRequested) {
			// No request is made once hasMoreMovieOrders is false, so the end of the data stops
			// further loads.
			if (__.hasMoreMovieOrders) {
				__.movieOrdersRequested = true;
				OrderListActivity.LoadFilmOrdersTask loadPoiLinesTask = __.new LoadFilmOrdersTask();
				loadPoiLinesTask.execute((Void) null);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The first visible item is forwarded on every scroll callback, so the custom list view
		// always holds the current top position.
		__.movieOrderList.setFirstVisibleItem(firstVisibleItem);
	}
}
