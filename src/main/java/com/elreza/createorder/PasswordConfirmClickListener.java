/*
 * Confirm button of the payment-password dialog. It checks the entered password and, if it passes,
 * switches the dialog to its loading view. It then starts a PayOrderTask with the activity's
 * order, goods, pay type, coupon and algorithm data.
 */
package com.elreza.createorder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

class PasswordConfirmClickListener implements View.OnClickListener {
	final CommonPayActivity activity;
	final EditText passwordEdit;
	final LinearLayout inputLayout;
	final LinearLayout loadingLayout;
	final PasswordDialog dialog;
	
	PasswordConfirmClickListener(CommonPayActivity act, EditText editText, LinearLayout inputLayout, LinearLayout loadingLayout, PasswordDialog passwordDialog){
		activity = act;
		passwordEdit = editText;
		this.inputLayout = inputLayout;
		this.loadingLayout = loadingLayout;
		dialog = passwordDialog;
	}

	@Override
	public void onClick(View v) {
		String password = passwordEdit.getText().toString().trim();
		if (password == null || "".equals(password)) {
			Toast.makeText(activity.context, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Length is measured after trimming, so " 12345 " trims to five characters and gets
			// the minimum-length message.
			if (password.length() < 6) {
				Toast.makeText(activity.context, "密码最少为6位", Toast.LENGTH_SHORT).show();
			} else {
				// The input is hidden and the loading view shown before the task starts. The task
				// gets the field text untrimmed, the dialog itself and a PayResultHandler2 that
				// handles the result.
				inputLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				// 开始验证
				new app.payment.PayOrderTask(activity.context, activity.orderResponse, activity.goodsInfo, activity.payTypeCode, passwordEdit.getText().toString(), new app.payment.PayResultHandler2(activity.context, activity.algorithm), dialog, activity.couponCode, activity.algorithm).execute((Void) null);
			}
		}
	}

}
