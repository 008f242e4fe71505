/*
 * Click handler for the empty layout. It swaps the empty layout for the loading layout and runs
 * LoadOrdersTask again.
 */
package com.elreza.couponorder.list;

import android.view.View;

class RefreshClickListener implements
View.OnClickListener {

	private final CouponOrderListFragment owner;

	RefreshClickListener(
			CouponOrderListFragment couponOrderListFragment) {
		owner = couponOrderListFragment;
	}


	@Override
	public void onClick(View v) {
		owner.emptyLayout.setVisibility(View.GONE);
		owner.loadingLayout.setVisibility(View.VISIBLE);
		// The task uses the fragment's current pageKey, hasMore and refreshing values. A failed
		// first load leaves these unchanged, so the same first request is repeated.
		owner.new LoadOrdersTask().execute((Void) null);
	}

}
