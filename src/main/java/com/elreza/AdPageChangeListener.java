package com.elreza;

import android.support.v4.view.ViewPager;

/**
 * Home页广告图片的切页监听程序
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    AdPageChangeListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
	activity.currentAdPage = position;
	// The page index can run past the ad count, so the indicator takes it modulo adCount: page 7
	// with 3 ads gives 1. The zero check avoids division by zero.
	if (activity.adCount > 0) {
	    activity.adIndicator.setCurrentPosition(position % activity.adCount);
	}
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
