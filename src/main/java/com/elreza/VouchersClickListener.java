package com.elreza;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Handles the title bar buttons on the vouchers screen.
 */
class VouchersClickListener implements View.OnClickListener {
	final VouchersActivity activity;

	VouchersClickListener(VouchersActivity vouchersActivity) {
		activity = vouchersActivity;
	}

	public void onClick(View v) {
		// Taps within 200 ms of the last one are dropped. Math.abs also lets a clock moved
		// backwards through.
		if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) > 200L) {
			activity.lastClickTime = System.currentTimeMillis();
			if (v == activity.backButton) {
				// Sends a back key-up (action 1, key 4), as the hardware back key would.
				activity.onKeyDown(4, new KeyEvent(1, 4));
			} else if (v == activity.secondButton) {
				Intent intent = new Intent(activity, VouchersBindActivity.class);
				// The bind result returns under request code 10.
				activity.startActivityForResult(intent, 10);
			} else if (v == activity.useButton) {
				activity.finish();
			}
		}
	}
}
