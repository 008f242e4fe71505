/*
 * Pull-to-refresh callback. It clears pageKey and calls requestVouchers(false), so the list
 * reloads from the first page.
 */
package com.elreza.mywowo;

import com.elreza.view.CustomListView;

class VoucherListRefreshListener implements CustomListView.OnLoadMoreListener2 {
	
	final ExchangeVoucherListActivity activity;
	
	VoucherListRefreshListener(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageKey = "";
		activity.requestVouchers(false);
	}
}
