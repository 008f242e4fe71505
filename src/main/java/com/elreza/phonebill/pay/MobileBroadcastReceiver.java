/*
 * Copies the broadcast's mobile extra into the order activity and, when it is not empty, hides the
 * bottom layout and updates the bind state.
 */
package com.elreza.phonebill.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 获取下单手机的BroadcastReceiver。
 */
class MobileBroadcastReceiver extends BroadcastReceiver {

	final PhoneBillCreateOrderActivity activity;

	MobileBroadcastReceiver(PhoneBillCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.phone = intent.getStringExtra("mobile");
		if (!TextUtils.isEmpty(activity.phone)) {
			activity.bottomLayout.setVisibility(View.GONE);
			activity.updateBindState(true, true, View.GONE);
		}

		// Posted whether or not a mobile arrived.
		activity.handler.sendEmptyMessage(10000);
	}

}
