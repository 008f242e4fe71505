/*
 * Turns a tap on the shipping page's back button into a synthetic back key event passed to the
 * activity's onKeyDown, matching the hardware back key.
 */
package com.elreza.mywowo;

import android.view.KeyEvent;
import android.view.View;

/**
 * <p/>
 * Name: ShowExpressBackClickListener
 * <p/>
 * Description: 查看物流页面返回按钮点击事件
 */
class ShowExpressBackClickListener implements View.OnClickListener {
	
	final ShowExpressActivity activity;

	ShowExpressBackClickListener(ShowExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
