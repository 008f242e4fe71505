package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态变化后重新加载精品商家
 */
class GuideLoginReceiver extends BroadcastReceiver {
	private final NewGuideActivity activity;

	GuideLoginReceiver(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NewGuideActivity.runLoadFineBs(activity);
	}
}
