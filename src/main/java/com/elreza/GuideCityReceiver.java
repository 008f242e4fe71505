package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 切换城市后显示新城市并重新加载城市信息、消费趋势和精品商家
 */
class GuideCityReceiver extends BroadcastReceiver {
	private final NewGuideActivity activity;

	GuideCityReceiver(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.cityText.setText(NewGuideActivity.getPrefs(activity).getString("cityname", ""));
		NewGuideActivity.runReloadAll(activity);
	}
}
