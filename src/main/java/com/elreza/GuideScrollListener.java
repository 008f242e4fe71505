package com.elreza;

import com.elreza.view.MyScroll;

/**
 * 下拉刷新: 重新加载城市信息、消费趋势和精品商家
 */
class GuideScrollListener implements MyScroll.ScrollListener {
	private final NewGuideActivity activity;

	GuideScrollListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		NewGuideActivity.runReloadAll(activity);
	}
}
