package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 刷新账户金额: the new balance comes in the "balance" extra; an empty one leaves the screen as it is.
 */
class ShortPayRefreshBalanceReceiver extends BroadcastReceiver {
	final PayWithBalanceShortActivity activity;

	ShortPayRefreshBalanceReceiver(PayWithBalanceShortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String balance = intent.getStringExtra("balance");
		if (!TextUtils.isEmpty(balance)) {
			PayWithBalanceShortActivity.getBalance(activity).setText(balance + "元");
		}
	}
}
