package com.elreza;

import android.text.TextUtils;

import com.elreza.view.CustomListView;

/**
 * Loads the next page only when a page token is present and no load is running.
 */
class CouponLoadMoreListener implements CustomListView.OnLoadMoreListener {
	final VouchersActivity activity;

	CouponLoadMoreListener(VouchersActivity vouchersActivity) {
		activity = vouchersActivity;
	}

	public void onLoadMore() {
		// An empty token or "0" stops paging. The footer is then reset so its spinner does not
		// stay on.
		if (!TextUtils.isEmpty(activity.statusMessage)
				&& !"0".equals(activity.statusMessage)
				&& !activity.isLoading) {
			activity.loadCoupons(true);
		} else {
			activity.couponList.onLoadMoreComplete();
		}
	}
}
