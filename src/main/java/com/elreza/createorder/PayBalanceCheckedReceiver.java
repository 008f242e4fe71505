/*
 * Reacts to the set-password flow's broadcast. With "back" true, or the extra absent, it leaves
 * balance payment off. Otherwise it marks the password as set and turns the wallet box on,
 * clickable and in the normal text colour.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.elreza.R;

// 选中账户余额广播
class PayBalanceCheckedReceiver extends BroadcastReceiver {
	final CinemaPayActivity activity;

	PayBalanceCheckedReceiver(CinemaPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "back" extra defaults to true, so balance payment stays off.
		boolean val = intent.getBooleanExtra("back", true);
		if (val) {// 不启用余额支付
			activity.walletCheckBox.setChecked(false);
		} else {
			// 标记已设置支付密码
			activity.placeResponse.setHasPayPwd("1");
			// 选中余额支付
			activity.walletCheckBox.setChecked(true);
			activity.walletCheckBox.setClickable(true);

			activity.amountText.setTextColor(Color.parseColor("#393939"));
			activity.walletCheckBox.setButtonDrawable(R.drawable.checkbox_on);
		}
	}
}
