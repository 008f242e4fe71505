package com.elreza.more;

import android.widget.AbsListView;

/**
 * 滚动到底部时加载下一页 (还有下一页且没有在加载时)
 */
class RecommendScrollListener implements AbsListView.OnScrollListener {
	final RecommendAppActivity activity;

	RecommendScrollListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 下拉刷新需要知道第一行的位置
		activity.listView.setFirstVisibleItem(firstVisibleItem);
		if (activity.hasData && activity.canLoad && !activity.loading
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.listView.addFooterView(activity.footView);
			new LoadRecommendAppsTask(activity).execute((Void) null);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
