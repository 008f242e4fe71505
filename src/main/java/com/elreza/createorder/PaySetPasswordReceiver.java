package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

/**
 * "com.elreza.setpassword" from the pay-password page: "back" true means the user left without
 * setting one, so the balance stays unchecked; false means the password is set and the balance is
 * checked.
 */
class PaySetPasswordReceiver extends BroadcastReceiver {
	final PayWithBalanceActivity activity;

	PaySetPasswordReceiver(PayWithBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("back", true)) {
			PayWithBalanceActivity.getCheckBox(activity).setChecked(false);
		} else {
			PayWithBalanceActivity.getOrderResponse(activity).setHasPayPwd("1");
			PayWithBalanceActivity.getCheckBox(activity).setClickable(true);
			PayWithBalanceActivity.getCheckBox(activity).setChecked(true);
			PayWithBalanceActivity.getBalanceText(activity).setTextColor(Color.parseColor("#393939"));
			PayWithBalanceActivity.getUseBalanceText(activity).setTextColor(Color.parseColor("#393939"));
		}
	}
}
