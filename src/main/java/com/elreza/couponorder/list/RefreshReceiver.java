/*
 * Receives the "intent_refresh" broadcast the fragment registers for and reloads its orders.
 */
package com.elreza.couponorder.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	private final CouponOrderListFragment owner;

	RefreshReceiver(
			CouponOrderListFragment couponOrderListFragment) {
		owner = couponOrderListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action alone is not enough; the boolean extra of the same name must also be true.
		if (intent != null
				&& intent.getBooleanExtra("intent_refresh", false)) {
			// When rows are shown, the page key is cleared and the list view's own refresh starts.
			// With no rows or no list view, LoadOrdersTask runs directly.
			if (owner.listView != null
					&& owner.listView.getCount() > 0) {
				owner.pageKey = "";
				owner.listView.refresh();
			} else {
				owner.new LoadOrdersTask().execute((Void) null);
			}
		}
	}
}
