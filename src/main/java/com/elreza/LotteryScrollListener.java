package com.elreza;

import com.elreza.view.MyScroll;

/**
 * 下拉刷新时重新加载抽奖详情
 */
class LotteryScrollListener implements MyScroll.ScrollListener {

	final LotteryActivity activity;

	LotteryScrollListener(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public void onRefresh() {
		if (LotteryActivity.getAdvertisement(activity) != null) {
			LotteryActivity.startLoadDetail(activity, LotteryActivity.getAdvertisement(activity).getCityName());
		} else if (LotteryActivity.getGroupBuyDetail(activity) != null) {
			LotteryActivity.startLoadDetail(activity, LotteryActivity.getGroupBuyDetail(activity).getGroupId());
		} else {
			LotteryActivity.getScrollView(activity).onRefreshComplete();
		}
	}
}
