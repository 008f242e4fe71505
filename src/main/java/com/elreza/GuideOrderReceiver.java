package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下单后重新加载精品商家(售出数变化)
 */
class GuideOrderReceiver extends BroadcastReceiver {
	private final NewGuideActivity activity;

	GuideOrderReceiver(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NewGuideActivity.runLoadFineBs(activity);
	}
}
