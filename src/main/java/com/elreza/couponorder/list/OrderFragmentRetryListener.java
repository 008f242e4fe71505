/*
 * Retries a load from the fragment's retry view, swapping it for the loading view first.
 */
package com.elreza.couponorder.list;

import android.view.View;

class OrderFragmentRetryListener implements View.OnClickListener {

	final OrderListFragment __;

	OrderFragmentRetryListener(OrderListFragment fragment) {
		__ = fragment;
	}

	@Override
	public void onClick(View v) {
		__.retryView.setVisibility(View.GONE);
		__.loadingView.setVisibility(View.VISIBLE);
		// Unlike the refresh and scroll paths, this starts a load without checking isLoading or
		// isRefreshing.
		__.new LoadOrdersTask().execute((Void) null);
	}

}
