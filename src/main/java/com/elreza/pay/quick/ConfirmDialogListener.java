package com.elreza.pay.quick;

import android.view.View;

import com.elreza.view.SetPasswordDialog;

/**
 * 关闭提示对话框
 */
class ConfirmDialogListener implements View.OnClickListener {
	final CreditCardActivity activity;
	final SetPasswordDialog dialog;

	ConfirmDialogListener(CreditCardActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
