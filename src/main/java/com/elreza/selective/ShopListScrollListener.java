/*
 * Passes true to setFlinging on each image in the shop rows currently laid out while the list
 * flings, and false for any other scroll state, through SelectiveActivity.enableImageLoading.
 */
package com.elreza.selective;

import android.widget.AbsListView;

class ShopListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			SelectiveActivity.enableImageLoading(activity, activity.shopListView,
			        scrollState == SCROLL_STATE_FLING ? true : false);
		}

	public ShopListScrollListener(SelectiveActivity selectiveActivity) {
			this.activity = selectiveActivity;
		}
	final SelectiveActivity activity;
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

}
