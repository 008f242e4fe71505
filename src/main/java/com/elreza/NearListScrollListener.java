package com.elreza;

import android.widget.AbsListView;

/**
 * Loads the row pictures of NearListActivity only while the list rests.
 */
class NearListScrollListener implements AbsListView.OnScrollListener {

	final NearListActivity activity;

	NearListScrollListener(NearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		NearListActivity.applyListImageLoading(activity, view,
				scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
