/*
 * Updates the balance checkbox when the password-setting flow reports back. A "back" extra of
 * true, which is also the default when missing, only unchecks the balance. False records that a
 * payment password exists, then checks, enables and restyles the balance option.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.elreza.R;

class PayBackToggleReceiver extends BroadcastReceiver{
	final CommonPayActivity activity;
	
	PayBackToggleReceiver(CommonPayActivity act){
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isBack = intent.getBooleanExtra("back", true);
		if(isBack){
			activity.balanceCheckBox.setChecked(false);
		} else {
			// Marks the order as having a payment password, so code reading hasPayPwd later takes
			// the password-set branch.
			activity.orderResponse.setHasPayPwd("1");
			activity.balanceCheckBox.setChecked(true);
			activity.balanceCheckBox.setClickable(true);
			activity.balanceText.setTextColor(Color.parseColor("#393939"));
			activity.balanceCheckBox.setButtonDrawable(R.drawable.balance_check_selected);
		}
	}

}
