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
class ShortPaySetPasswordReceiver extends BroadcastReceiver {
	final PayWithBalanceShortActivity activity;

	ShortPaySetPasswordReceiver(PayWithBalanceShortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("back", true)) {
			PayWithBalanceShortActivity.getCheckBox(activity).setChecked(false);
		} else {
			PayWithBalanceShortActivity.getOrderResponse(activity).setHasPayPwd("1");
			PayWithBalanceShortActivity.getCheckBox(activity).setClickable(true);
			PayWithBalanceShortActivity.getCheckBox(activity).setChecked(true);
			PayWithBalanceShortActivity.getBalanceText(activity).setTextColor(Color.parseColor("#393939"));
			PayWithBalanceShortActivity.getUseBalanceText(activity).setTextColor(Color.parseColor("#393939"));
		}
	}
}
