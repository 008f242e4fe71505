package com.elreza.pay.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭支付宝支付("com.elreza.alipayclose")时关闭短信验证页面
 */
class CheckMessageCloseReceiver extends BroadcastReceiver {
	final CheckMessageActivity activity;

	CheckMessageCloseReceiver(CheckMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
