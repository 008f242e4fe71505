package com.elreza;

import com.elreza.view.CustomListView;

/**
 * 下拉刷新: 从第一页重取
 */
class VendorRefreshListener implements CustomListView.OnRefreshListener {
	private final VendorNearListActivity activity;

	VendorRefreshListener(VendorNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		VendorNearListActivity.access$1300(activity, true, false);
	}
}
