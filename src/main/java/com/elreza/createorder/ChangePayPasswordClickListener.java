/*
 * Handles the "change payment password" choice in the confirm dialog. It unchecks the wallet box
 * and closes the dialog. If a base URL is stored in preferences, it records a page view and opens
 * PasswordWebViewActivity. That page gets the change-password address, with the stored session id
 * appended.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.view.View;

import com.elreza.myaccount.PasswordWebViewActivity;
import com.elreza.utils.AppUtils;
import com.elreza.view.ConfirmDialog;

// 修改密码事件处理
class ChangePayPasswordClickListener implements View.OnClickListener {
	final CinemaPayActivity payActivity;
	final ConfirmDialog dialog;

	ChangePayPasswordClickListener(CinemaPayActivity activity,
			ConfirmDialog dig) {
		payActivity = activity;
		dialog = dig;
	}

	public void onClick(View v) {
		// The wallet box is unchecked first, so balance payment stays off until a password flow
		// re-enables it.
		payActivity.walletCheckBox.setChecked(false);
		dialog.dismiss();
		String changePayPwUrl = payActivity.prefs.getString(
				"paypassword_url", "");
		// An empty or missing "paypassword_url" skips the page view and the navigation entirely;
		// the box is still unchecked and the dialog is still closed.
		if (changePayPwUrl != null && !"".equals(changePayPwUrl)) {
			AppUtils.recordPv(payActivity.context, "", 111);
			Intent payPwIntent = new Intent(payActivity.context,
					PasswordWebViewActivity.class);
			payPwIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The URL is the stored base, then the fixed handler path, then "session=" with the
			// saved "sessionid", which is empty if none is stored.
			payPwIntent.putExtra(
					"url",
					changePayPwUrl
							+ "/ClientPayPassword/ChangePayPassword.ashx?session="
							+ payActivity.prefs.getString("sessionid",
									""));
			payActivity.startActivity(payPwIntent);
		}
	}
}
