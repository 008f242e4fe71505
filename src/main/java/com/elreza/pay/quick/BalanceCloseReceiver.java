package com.elreza.pay.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭一键支付("closeBalanceAndOneKey")时关闭开通页面
 */
class BalanceCloseReceiver extends BroadcastReceiver {
	final CreditCardActivity activity;

	BalanceCloseReceiver(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
