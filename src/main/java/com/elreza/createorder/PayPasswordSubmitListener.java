/*
 * Submits the payment password. It checks that the trimmed input is non-empty and at least 6
 * characters. It then swaps the form for a loading view and runs CreateOrderActivity with the pay
 * page's order state, the password and the open dialog, so the result can update that dialog.
 */
package com.elreza.createorder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elreza.utils.Utils;

// 密码输入弹出框提交
class PayPasswordSubmitListener implements View.OnClickListener {
	final CinemaPayActivity payActivity;
	final EditText passwordInput;
	final LinearLayout formLayout;
	final LinearLayout loadingLayout;
	final PasswordDialog dialog;

	PayPasswordSubmitListener(CinemaPayActivity activity, EditText editText,
			LinearLayout linearLayout, LinearLayout linearLayout2,
			PasswordDialog passwordDialog) {
		payActivity = activity;
		passwordInput = editText;
		formLayout = linearLayout;
		loadingLayout = linearLayout2;
		dialog = passwordDialog;
	}

	public void onClick(View v) {
		// Input is trimmed first; " 12345 " becomes "12345", only 5 characters, and is rejected
		// with the 6-character toast.
		String pwd = passwordInput.getText().toString().trim();
		if (pwd == null || "".equals(pwd)) {
			Toast.makeText(payActivity.context, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (pwd.length() < 6) {
				Toast.makeText(payActivity.context, "密码最少为6位",
						Toast.LENGTH_SHORT).show();
			} else {
				// The form is hidden and the loading view shown before the request starts, so the
				// password cannot be submitted again while it runs.
				formLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				// A hidden payment-method area means nothing is left to pay by another method, so
				// the pay type is forced to "0".
				if (payActivity.payLayout.getVisibility() == View.GONE) {
					payActivity.payTypeCode = "0";
				}
				new CreateOrderActivity(payActivity.context,
						payActivity.placeResponse, payActivity.useBalance,
						payActivity.couponCodeText, payActivity.payTypeCode + "",
						pwd,
						payActivity.orderInfoList, payActivity.movieName,
						dialog, payActivity.loginSource,
						payActivity.cinemaText, payActivity.shopId,
						payActivity.movieCodes).execute((Void) null);
			}
		}
	}
}
