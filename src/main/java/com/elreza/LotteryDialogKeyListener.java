package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * 对话框上按返回键：关闭对话框，重新显示抽奖按钮
 */
class LotteryDialogKeyListener implements DialogInterface.OnKeyListener {

	final LotteryActivity activity;

	LotteryDialogKeyListener(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LotteryActivity.getButtonLayout(activity).setVisibility(View.VISIBLE);
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
