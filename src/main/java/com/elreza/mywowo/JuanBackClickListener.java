/*
 * Turns a tap on the voucher detail page's back button into a synthetic back key event passed to
 * the activity's onKeyDown, matching the hardware back key.
 */
package com.elreza.mywowo;

import android.view.KeyEvent;
import android.view.View;

/**
 * <p/>
 * Name: JuanBackClickListener
 * <p/>
 * Description: 卷详情页点击返回事件
 */
class JuanBackClickListener implements View.OnClickListener {
	
	final WoWoJuanActivity activity;

	JuanBackClickListener(WoWoJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
