/*
 * Handler for the OK button of the cancelled-payment dialog; its onClick is empty, so pressing it
 * only dismisses the dialog.
 */
package com.elreza.alipay;

import android.content.DialogInterface;

/**
 * 
 * 确定对话框
 * 
 */
class DialogOkListener implements DialogInterface.OnClickListener {
	final PayResultHandler parentHandler;

	DialogOkListener(PayResultHandler parentHandler) {
		this.parentHandler = parentHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
