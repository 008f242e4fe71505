/*
 * Makes a back-arrow view act like the hardware back key by passing a synthetic KEYCODE_BACK event
 * to the order activity's onKeyDown.
 */
package com.elreza.createorder;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
	final ProduceOrderActivity activity;

	BackKeyClickListener(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
