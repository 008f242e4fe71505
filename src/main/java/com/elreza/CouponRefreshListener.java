package com.elreza;

import com.elreza.view.CustomListView;

/**
 * Pull-to-refresh reloads the list from the first page.
 */
class CouponRefreshListener implements CustomListView.OnRefreshListener {
	final VouchersActivity activity;

	CouponRefreshListener(VouchersActivity vouchersActivity) {
		activity = vouchersActivity;
	}

	public void onRefresh() {
		// Clearing the page token makes the next load start over.
		activity.statusMessage = "";
		activity.loadCoupons(false);
	}
}
