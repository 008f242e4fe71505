package com.elreza;

import android.support.v4.view.ViewPager;

/**
 * 专题翻页后记下当前页和翻页时间, 指示器按真实专题数取余
 */
class GuideTopicPageListener implements ViewPager.OnPageChangeListener {
	private final NewGuideActivity activity;
	private final int count;

	GuideTopicPageListener(NewGuideActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void onPageSelected(int position) {
		NewGuideActivity.setCurrentPage(activity, position);
		NewGuideActivity.setLastSwitchTime(activity, System.currentTimeMillis());
		activity.topicIndicator.setSelection(position % count);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
