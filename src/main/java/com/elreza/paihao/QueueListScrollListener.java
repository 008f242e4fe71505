/*
 * Scroll listener for the queue list that reports the first visible item to the list view and, on
 * each scroll-state change, loads the next page when the last row shows, more pages exist and no
 * load runs.
 */
package com.elreza.paihao;

import android.widget.AbsListView;

/**
 * @category 重写的OnScrollListener，添加了加载更多
 */
class QueueListScrollListener implements AbsListView.OnScrollListener {
	
	final QueueListActivity activity;

	QueueListScrollListener(QueueListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.listView.onFirstVisibleItemChanged(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1 && "1".equals(activity.sortOrder) && !activity.loading) {
			// 加载更多
			activity.loadShops(true, false);
		}
		// The second argument is true only while the list is flinging.
		activity.setImageLoadingEnabled(activity.listView, scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
	}
}
