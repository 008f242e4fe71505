package com.elreza.pay.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭一键支付("closeBalanceAndOneKey")时关闭本页面
 */
class CloseBalanceReceiver extends BroadcastReceiver {
	final CheckActivity activity;

	CloseBalanceReceiver(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
