/*
 * On each broadcast it receives, switches the order page to its exchanged state: it shows
 * exchangeLayout, hides the refund and pay buttons, and sets account_refresh_order to true in
 * preferences, as OrderPayClickListener also does.
 */
package com.elreza.mywowo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * Name: OrderRefreshReceiver
 * <p/>
 * Description: 订单详情广播接收器
 */
class OrderRefreshReceiver extends BroadcastReceiver {
	
	final WoWoOrderActivity activity;

	OrderRefreshReceiver(WoWoOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		activity.exchangeLayout.setVisibility(View.VISIBLE);
		activity.refundButton.setVisibility(View.GONE);
		activity.payActionButton.setVisibility(View.GONE);
		activity.preferences.edit()
				.putBoolean("account_refresh_order", true).commit();
	}
}
