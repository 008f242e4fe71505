/*
 * Cancel button handler for the install dialog; its onClick is empty, so only the dialog's own
 * dismissal happens.
 */
package com.elreza.alipay;

import android.content.DialogInterface;

/**
 * 
 * 取消安装支付宝的监听器
 * 
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final AlipayLauncher launcher;

	CancelClickListener(AlipayLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
