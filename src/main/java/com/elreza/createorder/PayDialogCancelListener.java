/*
 * Cancel in the payment-password prompt: closes the dialog and unchecks the wallet box so balance
 * payment is not left on.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.view.ConfirmDialog;

// 支付密码提示框取消处理
class PayDialogCancelListener implements View.OnClickListener {
	final CinemaPayActivity payActivity;
	final ConfirmDialog dialog;

	PayDialogCancelListener(CinemaPayActivity activity, ConfirmDialog dig) {
		payActivity = activity;
		dialog = dig;
	}

	public void onClick(View v) {
		dialog.dismiss();
		payActivity.walletCheckBox.setChecked(false);
	}
}
