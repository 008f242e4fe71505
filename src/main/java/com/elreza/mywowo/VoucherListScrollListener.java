/*
 * Loads the next voucher page when the scroll state changes and the last row is visible. onScroll
 * reports the first visible position to the custom list view on every scroll.
 */
package com.elreza.mywowo;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class VoucherListScrollListener implements OnScrollListener {
	
	final ExchangeVoucherListActivity activity;
	
	VoucherListScrollListener(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A pending page key is required, and the loading flag blocks a second request until
		// VoucherListResultHandler sets it back to false.
		if (!TextUtils.isEmpty(activity.pageKey) && !activity.loading) {
			// 如果滚动到最后一个item,更新数据
			if (activity.listView.getLastVisiblePosition() == (activity.listView
					.getCount() - 1)) {
				activity.requestVouchers(true);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.listView.setFirstVisibleItem(firstVisibleItem);
	}
}
