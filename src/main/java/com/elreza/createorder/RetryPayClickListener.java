/*
 * Retry button in the locked-password view: broadcasts ACTION_PAYPWD_WRONG, then closes the task's
 * password dialog.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.view.View;

// 支付密码错误次数过多时的按钮点击处理
class RetryPayClickListener implements View.OnClickListener {
	final CreateOrderActivity activity;

	RetryPayClickListener(CreateOrderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The broadcast is sent before the dialog is dismissed, so receivers are notified even
		// though the dialog then goes away.
		Intent intent = new Intent(CreateOrderActivity.ACTION_PAYPWD_WRONG);
		activity.context.sendBroadcast(intent);
		activity.dismissPayDialog();
	}

}
