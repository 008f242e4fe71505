/*
 * Closes the password input dialog when clicked, doing nothing if no dialog was given.
 */
package com.elreza.createorder;

import android.view.View;

// 关闭密码输入弹出框事件处理
class PayDialogDismissListener implements View.OnClickListener {
	final CinemaPayActivity payActivity;
	final PasswordDialog dialog;

	PayDialogDismissListener(CinemaPayActivity activity, PasswordDialog passwordDialog) {
		payActivity = activity;
		dialog = passwordDialog;
	}

	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
