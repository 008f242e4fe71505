package com.elreza.createorder;

import android.app.Activity;
import android.view.View;

/**
 * 订单页标题栏的关闭图标: 关闭订单页.
 */
class CloseImageClickListener implements View.OnClickListener {

	final Activity activity;

	CloseImageClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
