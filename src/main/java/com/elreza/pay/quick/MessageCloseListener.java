package com.elreza.pay.quick;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭短信验证页面, 通知支付流程的页面一起关闭
 */
class MessageCloseListener implements View.OnClickListener {
	final CheckMessageActivity activity;

	MessageCloseListener(CheckMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = CheckMessageActivity.getSecondDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		CheckMessageActivity.finishWithBroadcast(activity);
	}
}
