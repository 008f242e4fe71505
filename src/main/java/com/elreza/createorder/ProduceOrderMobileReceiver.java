/*
 * Receives a mobile number by broadcast and stores it as the bound phone in both the activity and
 * goodsInfo. It hides the bind row and, for a non-empty number, swaps the unbound layout for one
 * showing the number. It then posts message 3, so ProduceOrderHandler refreshes the order page.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ProduceOrderMobileReceiver extends BroadcastReceiver {
	final ProduceOrderActivity activity;

	ProduceOrderMobileReceiver(ProduceOrderActivity produceorderactivity) {
		this.activity = produceorderactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.weatherRow.setVisibility(View.GONE);
		String s = intent.getStringExtra("mobile");
		activity.bindPhone = s;
		// the refresh below reads the bound phone from the goods info again
		activity.goodsInfo.setBuyMobile(s);
		if (!TextUtils.isEmpty(activity.bindPhone)) {
			activity.noWeatherLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(activity.bindPhone)) {
			activity.weatherLayout.setVisibility(View.VISIBLE);
			activity.weatherText.setText(s);
		}

		activity.handler.sendEmptyMessage(3);

	}
}
