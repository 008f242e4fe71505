package com.elreza;

import android.view.KeyEvent;
import android.view.View;

/**
 * 其他分店列表的返回按钮, 与返回键同路
 */
class ShopBackClickListener implements View.OnClickListener {
	private final OtherShopListActivity activity;

	ShopBackClickListener(OtherShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_BACK));
	}
}
