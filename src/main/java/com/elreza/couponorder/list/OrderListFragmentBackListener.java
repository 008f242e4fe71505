/*
 * Makes a back button behave like the hardware back key by handing a synthetic key event to the
 * activity's onKeyDown.
 */
package com.elreza.couponorder.list;

import android.view.KeyEvent;
import android.view.View;

class OrderListFragmentBackListener implements View.OnClickListener {

	final OrderListFragmentActivity __;

	OrderListFragmentBackListener(OrderListFragmentActivity activity) {
		__ = activity;
	}

	@Override
	public void onClick(View v) {
		// The event carries ACTION_UP with KEYCODE_BACK, so whatever onKeyDown does for back
		// presses runs for this click as well.
		__.onKeyDown(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
	}
}
