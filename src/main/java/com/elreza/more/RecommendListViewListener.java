package com.elreza.more;

import com.elreza.view.CustomListView;

/**
 * 下拉刷新: 从第一页重新加载
 */
class RecommendListViewListener implements CustomListView.OnRefreshListener {
	final RecommendAppActivity activity;

	RecommendListViewListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.loading) {
			return;
		}
		activity.response = null;
		new LoadRecommendAppsTask(activity).execute((Void) null);
	}
}
