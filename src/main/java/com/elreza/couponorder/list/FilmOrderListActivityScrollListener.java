package com.elreza.couponorder.list;

import android.widget.AbsListView;

/**
 * Loads the next page of film orders when scrolling stops on the last row.
 */
class FilmOrderListActivityScrollListener implements AbsListView.OnScrollListener {
	final OrderListActivity __;

	FilmOrderListActivityScrollListener(OrderListActivity activity) {
		__ = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the film flags are checked, so film and coupon pages load independently.
		if (__.filmListView.getLastVisiblePosition() == __.filmListView.getCount() - 1
				&& !__.filmLoading) {
			if (__.filmHasMore) {
				__.filmLoading = true;
				OrderListActivity.LoadFilmOrdersTask loadPoiLinesTask = __.new LoadFilmOrdersTask();
				loadPoiLinesTask.execute((Void) null);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes the first visible row to the film list view on every scroll.
		__.filmListView.setFirstVisibleItem(firstVisibleItem);
	}
}
