/*
 * Reloads the activity's order list when the user pulls it to refresh.
 */
package com.elreza.couponorder.list;

import com.elreza.view.CustomListView;

class OrderListActivityRefreshListener implements CustomListView.OnRefreshListener {
	final OrderListActivity __;
	
	OrderListActivityRefreshListener(OrderListActivity activity){
		__=activity;
	}
	
	@Override
	public void onRefresh() {
		// The reload runs only when no refresh or paging load is active. orderRefreshing is set
		// first, so further pulls are ignored until the handler clears it with code 0 or 5.
		if (!__.orderRefreshing && !__.ordersRequested) {
			__.orderRefreshing = true;
			__.new LoadMoreOrdersTask().execute((Void) null);
		}
	}
}
