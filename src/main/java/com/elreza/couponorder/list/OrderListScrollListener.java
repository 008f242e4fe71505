/*
 * Asks for the next page once the list has been scrolled to its last position, and passes the
 * first visible item to the list view on every scroll.
 */
package com.elreza.couponorder.list;

import android.widget.AbsListView;

class OrderListScrollListener implements AbsListView.OnScrollListener {

	private final CouponOrderListFragment owner;

	OrderListScrollListener(
			CouponOrderListFragment couponOrderListFragment) {
		owner = couponOrderListFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Checked on every scroll-state change. loading is set before the task starts so later
		// changes do not start a second request, and hasMore turns false once a page arrives
		// without a page key.
		if (owner.listView.getLastVisiblePosition() == owner.listView
				.getCount() - 1)
			if (!owner.loading && owner.hasMore) {
				owner.loading = true;
				owner.new LoadOrdersTask().execute((Void) null);
			}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		owner.listView.setFirstVisibleItem(firstVisibleItem);
	}
}
