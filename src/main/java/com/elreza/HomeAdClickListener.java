/*
 * Handles a tap on a home-page banner advertisement. It acts at most about once per second,
 * sharing that limit with the activity through lastRefreshTime. It passes the ad at its fixed
 * position to AppUtils.handleAdvertisement with the code 20600 plus the position.
 */
package com.elreza;

import android.view.View;

import com.elreza.entity.Advertisement;
import com.elreza.utils.AppUtils;

/**
 * 广告条幅的点击事件
 */
class HomeAdClickListener implements View.OnClickListener {
    final HomeActivity activity;

    final int position;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeAdClickListener(HomeActivity activity, int position) {
	this.activity = activity;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	// Uses the absolute gap, so a clock set backwards still counts. For example, a last tap at
	// 5000 ms and a tap now at 5800 ms give 800, which is not above 1000, so this tap is ignored.
	if (Math.abs(System.currentTimeMillis() - activity.lastRefreshTime) > 1000l) {
	    activity.lastRefreshTime = System.currentTimeMillis();

	    if (activity.advertisements != null && activity.advertisements.size() > 0) {
		Advertisement adv = activity.advertisements.get(position);
		AppUtils.handleAdvertisement(activity, adv, 20600 + position);
	    }
	}
    }
}
