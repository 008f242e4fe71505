/*
 * Click handler for the failure screen's close icon. It broadcasts the com.elreza.alipayclose
 * action from the owning activity, then finishes that activity.
 */
package com.elreza.alipay;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 关闭支付宝界面
 * 
 */
class AlipayCloseListener implements View.OnClickListener {
	final AlipayFailedActivity activity;

	AlipayCloseListener(AlipayFailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent("com.elreza.alipayclose");
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
