package com.elreza.pay.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 支付结束("pay_broadcast")时关闭开通页面
 */
class PayResultReceiver extends BroadcastReceiver {
	final CreditCardActivity activity;

	PayResultReceiver(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
