/*
 * Click listener that only dismisses the confirm dialog it wraps; WXApiHolder uses it as the
 * cancel button of the install prompt.
 */
package com.elreza.wxapi;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * 关闭对话框
 */
final class DismissClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	DismissClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
