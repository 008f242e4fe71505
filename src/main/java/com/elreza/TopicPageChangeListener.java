package com.elreza;

import android.support.v4.view.ViewPager;

/**
 * Home页第二组轮播图片的切页监听程序
 */
class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeActivity activity;

	final int bannerCount;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	TopicPageChangeListener(HomeActivity activity, int bannerCount) {
		this.activity = activity;
		this.bannerCount = bannerCount;
	}

	@Override
	public void onPageSelected(int position) {
		// bannerCount is fixed at construction; zero skips the update instead of dividing by zero,
		// and page 5 with 2 banners gives 1.
		if (bannerCount > 0) {
			activity.topicIndicator.setCurrentPosition(position % bannerCount);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
