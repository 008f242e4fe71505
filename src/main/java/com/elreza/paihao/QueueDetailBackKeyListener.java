/*
 * Dialog key listener that consumes the back key so the dialog cannot be dismissed with it; every
 * other key returns false and gets default handling.
 */
package com.elreza.paihao;

import android.content.DialogInterface;
import android.view.KeyEvent;

class QueueDetailBackKeyListener implements DialogInterface.OnKeyListener {
	
	final QueueDetailActivity activity;

	QueueDetailBackKeyListener(QueueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果按下的是返回键，使对话框不可被关闭
			return true;
		}
		return false;
	}
}
