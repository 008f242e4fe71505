package com.elreza.createorder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.elreza.myaccount.PasswordWebViewActivity;
import com.elreza.utils.AppUtils;
import com.elreza.view.SetPasswordDialog;

/**
 * "设置" in the set-password dialog: the balance box is unchecked until the password page reports
 * back through the "setpassword" broadcast, and the pay-password page opens with the session. The
 * short page's listener hands its own box and settings to the second constructor.
 */
class PayPasswordOkListener implements View.OnClickListener {
	final Activity activity;
	final CheckBox checkBox;
	final SharedPreferences prefs;
	final SetPasswordDialog dialog;

	PayPasswordOkListener(PayWithBalanceActivity activity, SetPasswordDialog dialog) {
		this(activity, PayWithBalanceActivity.getCheckBox(activity), PayWithBalanceActivity.getPrefs(activity), dialog);
	}

	PayPasswordOkListener(Activity activity, CheckBox checkBox, SharedPreferences prefs, SetPasswordDialog dialog) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.prefs = prefs;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		checkBox.setChecked(false);
		dialog.dismiss();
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
