/*
 * On a load-more pull, posts message 9 to handler2 only when searchKeyword is usable (not empty,
 * not "0") and no request is running; otherwise it ends the list's loading state at once.
 */
package com.elreza.selective;

import android.text.TextUtils;

import com.elreza.view.CustomListView;

class ShopListLoadMoreListener implements CustomListView.OnLoadMoreListener {
	final SelectiveActivity activity;
	ShopListLoadMoreListener(SelectiveActivity selectiveActivity) {
		activity = selectiveActivity;
	}

	@Override
	public void onLoadMore() {
		if (!TextUtils.isEmpty(activity.searchKeyword) && !("0".equals(activity.searchKeyword))
				&& !activity.isLoading) {
			activity.handler2.sendEmptyMessage(9);
		} else {
			activity.shopListView.loadMoreComplete();
		}
	}
}
