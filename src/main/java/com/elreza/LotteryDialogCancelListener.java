package com.elreza;

import android.content.DialogInterface;
import android.view.View;

/**
 * 点对话框外关闭时重新显示抽奖按钮
 */
class LotteryDialogCancelListener implements DialogInterface.OnCancelListener {

	final LotteryActivity activity;

	LotteryDialogCancelListener(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LotteryActivity.getButtonLayout(activity).setVisibility(View.VISIBLE);
	}
}
