package com.elreza.pay.quick;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 关闭一键支付: 通知开通页面和本页面一起关闭
 */
class CheckCloseListener implements View.OnClickListener {
	final CheckActivity activity;

	CheckCloseListener(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = CheckActivity.getSecondDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		activity.sendBroadcast(new Intent("closeBalanceAndOneKey"));
	}
}
