/*
 * On receipt, greys the pay activity's amount text, unchecks and locks its wallet checkbox, and
 * shows its pay layout, writing directly into the view fields of the activity given at
 * construction.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.elreza.R;

// 禁用用户账户余额广播
class PayBalanceDisabledReceiver extends BroadcastReceiver {
	final CinemaPayActivity activity;

	PayBalanceDisabledReceiver(CinemaPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.amountText.setTextColor(Color.parseColor("#9c9c9c"));
		// Locking clicks does not block the programmatic setChecked below, so the box ends
		// unchecked and the user cannot re-check it.
		activity.walletCheckBox.setClickable(false);
		activity.walletCheckBox.setChecked(false);
		activity.walletCheckBox.setButtonDrawable(R.drawable.checkbox_off);
		activity.payLayout.setVisibility(View.VISIBLE);
	}
}
