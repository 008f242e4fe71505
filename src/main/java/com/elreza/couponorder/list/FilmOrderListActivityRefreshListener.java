/*
 * Starts a film order reload when the user pulls the film list to refresh.
 */
package com.elreza.couponorder.list;

import com.elreza.view.CustomListView;

class FilmOrderListActivityRefreshListener implements CustomListView.OnRefreshListener {
	final OrderListActivity __;
	
	FilmOrderListActivityRefreshListener(OrderListActivity activity){
		__=activity;
	}
	
	@Override
	public void onRefresh() {
		// The reload runs only when no refresh and no paging load are in flight. movieRefreshing
		// is set before execute so that a second pull does nothing until the handler clears it
		// with code 0 or 5.
		if (!__.movieRefreshing && !__.movieOrdersRequested) {
			__.movieRefreshing = true;
			__.new LoadFilmOrdersTask().execute((Void) null);
		}
	}
}
