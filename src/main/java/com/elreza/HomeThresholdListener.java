package com.elreza;

import android.graphics.Color;

import com.elreza.view.MyHomeScroll;

/**
 * Home页滚动阀值监听类，滚过阀值时顶部栏用纯色背景，回到阀值以内时恢复背景图
 */
class HomeThresholdListener implements MyHomeScroll.ThresholdListener {

    final HomeActivity activity;

    HomeThresholdListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onPastThreshold() {
	if (activity.hasAds) {
	    activity.adContainer.setBackgroundColor(Color.parseColor("#ff7316"));
	}
    }

    @Override
    public void onBelowThreshold() {
	if (activity.hasAds) {
	    activity.adContainer.setBackgroundResource(R.drawable.top_bar_background);
	}
    }
}
