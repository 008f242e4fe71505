/*
 * Load-more callback for the fragment's list that reloads from the first page. It marks the
 * fragment as refreshing and starts a LoadOrdersTask, unless a refresh or a load is already
 * running.
 */
package com.elreza.couponorder.list;

import com.elreza.view.CustomListView;

class OrderListLoadMoreListener implements
CustomListView.LoadMoreListener2 {

	private final CouponOrderListFragment owner;

	OrderListLoadMoreListener(
			CouponOrderListFragment couponOrderListFragment) {
		owner = couponOrderListFragment;
	}


	@Override
	public void onLoadMore() {
		if (!owner.refreshing && !owner.loading) {
			// Set before execute, so repeated callbacks are ignored until OrderListHandler clears
			// the flag.
			owner.refreshing = true;
			owner.new LoadOrdersTask().execute((Void) null);
		}
	}}
