package com.elreza.pay.quick;

import android.view.View;

/**
 * 关闭协议页面
 */
class DealCloseListener implements View.OnClickListener {
	final DealActivity activity;

	DealCloseListener(DealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
