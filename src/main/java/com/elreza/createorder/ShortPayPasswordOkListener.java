package com.elreza.createorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.elreza.myaccount.PasswordWebViewActivity;
import com.elreza.utils.AppUtils;
import com.elreza.view.SetPasswordDialog;

/**
 * "设置" in the set-password dialog: the balance box is unchecked until the password page reports
 * back through the "setpassword" broadcast, and the pay-password page opens with the session.
 */
class ShortPayPasswordOkListener implements View.OnClickListener {
	final PayWithBalanceShortActivity activity;
	final SetPasswordDialog dialog;

	ShortPayPasswordOkListener(PayWithBalanceShortActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		PayWithBalanceShortActivity.getCheckBox(activity).setChecked(false);
		dialog.dismiss();
		SharedPreferences prefs = PayWithBalanceShortActivity.getPrefs(activity);
		String url = prefs.getString("paypassword_url", "");
		if (url != null && !"".equals(url)) {
			AppUtils.recordPv(activity, "", 111);
			Intent intent = new Intent(activity, PasswordWebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("url", url + "/ClientPayPassword/ChangePayPassword.ashx?session="
					+ prefs.getString("sessionid", ""));
			activity.startActivity(intent);
		}
	}
}
