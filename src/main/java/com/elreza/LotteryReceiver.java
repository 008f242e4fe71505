package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功后的广播：继续抽奖（state=success）或继续收藏（state=favologin）
 */
class LotteryReceiver extends BroadcastReceiver {

	final LotteryActivity activity;

	LotteryReceiver(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra("state");
		if ("success".equals(state)) {
			LotteryActivity.openLotteryDialog(activity, 1);
		} else if ("favologin".equals(state)) {
			LotteryActivity.startToggleCollect(activity);
		}
	}
}
