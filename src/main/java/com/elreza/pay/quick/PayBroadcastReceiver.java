package com.elreza.pay.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 支付结束("pay_broadcast")时关闭本页面
 */
class PayBroadcastReceiver extends BroadcastReceiver {
	final CheckActivity activity;

	PayBroadcastReceiver(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
