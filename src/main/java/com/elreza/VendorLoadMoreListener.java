package com.elreza;

import com.elreza.view.CustomListView;

/**
 * 加载更多: 接着上次的页码取下一页
 */
class VendorLoadMoreListener implements CustomListView.OnLoadMoreListener {
	private final VendorNearListActivity activity;

	VendorLoadMoreListener(VendorNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		VendorNearListActivity.access$1300(activity, false, true);
	}
}
