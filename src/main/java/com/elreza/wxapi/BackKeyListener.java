/*
 * Key listener for the WeChat login loading dialog: Back finishes the activity, and returning
 * false leaves the key to the dialog's own handling.
 */
package com.elreza.wxapi;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按返回键时关闭页面
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	final WXEntryActivity activity;

	BackKeyListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
		}
		return false;
	}
}
