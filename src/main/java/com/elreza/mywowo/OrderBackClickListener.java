/*
 * Back button handler for the order page: it forwards a synthetic back key event to the activity's
 * onKeyDown, so the tap behaves like the hardware back key.
 */
package com.elreza.mywowo;

import android.view.KeyEvent;
import android.view.View;

/**
 * <p/>
 * Name: OrderBackClickListener
 * <p/>
 * Description: 返回按钮点击事件
 */
class OrderBackClickListener implements View.OnClickListener {
	
	final WoWoOrderActivity activity;

	OrderBackClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//触发物理按键事件，调用系统默认处理
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
