/*
 * Turns the balance option off on any broadcast: it greys the balance label, makes the checkbox
 * unclickable, unchecks it and shows the still-to-pay area.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.elreza.R;

class PayOptionDisableReceiver extends BroadcastReceiver{
	final CommonPayActivity activity;
	
	PayOptionDisableReceiver(CommonPayActivity act){
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.balanceText.setTextColor(Color.parseColor("#9c9c9c"));
		// Clickable is cleared before the uncheck, so a change listener that returns early for
		// unclickable boxes, as RemainAmountCheckListener does, skips this change.
		activity.balanceCheckBox.setClickable(false);
		activity.balanceCheckBox.setChecked(false);
		activity.balanceCheckBox.setButtonDrawable(R.drawable.balance_check_selected);
		activity.needToPayLayout.setVisibility(View.VISIBLE);
	}

}
