/*
 * Reloads the fragment's orders when the user pulls the list to refresh.
 */
package com.elreza.couponorder.list;

import com.elreza.view.CustomListView;

class OrderFragmentRefreshListener implements CustomListView.OnRefreshListener {
	final OrderListFragment __;

	OrderFragmentRefreshListener(OrderListFragment fragment) {
		__ = fragment;
	}

	@Override
	public void onRefresh() {
		// Setting isRefreshing before execute stops repeated pulls from starting parallel loads
		// until the handler clears it with code 0 or 5.
		if (!__.isRefreshing && !__.isLoading) {
			__.isRefreshing = true;
			__.new LoadOrdersTask().execute((Void) null);
		}
	}
}
