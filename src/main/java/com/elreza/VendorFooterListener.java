package com.elreza;

import android.view.View;
import android.widget.AbsListView;

import com.elreza.view.AsyncImageView;

/**
 * 附近商家列表滚动时暂停行图片加载, 停下后恢复
 */
class VendorFooterListener implements AbsListView.OnScrollListener {
	private final VendorNearListActivity activity;

	VendorFooterListener(VendorNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean idle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		for (int i = 0; i < view.getChildCount(); i++) {
			View img = view.getChildAt(i).findViewById(R.id.item_image);
			if (img instanceof AsyncImageView)
				((AsyncImageView) img).setAutoLoad(idle);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
