package com.elreza.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新版本广播后刷新提示小点
 */
class NewVersionReceiver extends BroadcastReceiver {
	final MoreActivity activity;

	NewVersionReceiver(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshHints();
	}
}
