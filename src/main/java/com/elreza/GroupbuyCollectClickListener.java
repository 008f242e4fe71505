/*
 * Adds the deal to favorites when the stored login flag is set. Otherwise it clears
 * AppConfig.flagR and opens the login screen with request code 50002 and the extra enter=collect.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;

/**
 * Click listener class for the collect button on header bar.
 *
 */
class GroupbuyCollectClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyCollectClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A page view is recorded only while the second layer is visible.
		if (activity.secondLayer.getVisibility() == View.VISIBLE) {
			AppUtils.recordPv(activity, activity.detail.getGroupId(), 234);
		}
		boolean flagRefresh = activity.prefs.getBoolean("weather_login_before", false);
		if (!flagRefresh) {
			AppConfig.flagR = false;
			Intent intent = new Intent(activity, LoginRegActivity.class);
			intent.putExtra("enter", "collect");
			activity.startActivityForResult(intent, 50002);
		} else {
			activity.addFavorite();
		}
	}
}
