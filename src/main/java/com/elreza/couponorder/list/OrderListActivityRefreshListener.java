package com.elreza.couponorder.list;

import com.elreza.view.CustomListView;

/**
 * Starts a reload on pull-to-refresh of the coupon order list.
 */
class OrderListActivityRefreshListener implements CustomListView.OnRefreshListener {
	final OrderListActivity __;
	
	OrderListActivityRefreshListener(OrderListActivity activity){
		__=activity;
	}
	
	@Override
	public void onRefresh() {
		// Ignored while a refresh or a page load is already running.
		if (!__.loadingMore && !__.loading) {
			__.loadingMore = true;
			__.new LoadOrdersTask().execute((Void) null);
		}
	}
}
