/*
 * Positive-button handler for the pay password dialog. It always closes the dialog and unchecks
 * the checkbox first, then opens the pay password web page only when a base URL is stored in
 * preferences.
 */
package com.elreza.couponorder.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.elreza.myaccount.PasswordWebViewActivity;
import com.elreza.utils.AppUtils;
import com.elreza.view.ConfirmDialog;

final class ChangePasswordClickListener implements
View.OnClickListener {

	final CheckBox checkBox;
	final ConfirmDialog dialog;
	final SharedPreferences prefs;
	final Context context;

	ChangePasswordClickListener(CheckBox checkBox,
			ConfirmDialog dialog, SharedPreferences prefs, Context context) {
		super();

		this.checkBox = checkBox;
		this.dialog = dialog;
		this.prefs = prefs;
		this.context = context;
	}


	@Override
	public void onClick(View v) {
		checkBox.setChecked(false);
		dialog.dismiss();
		String url = prefs.getString(
				"paypassword_url", "");
		// With no stored URL the click only closes the dialog. Otherwise the page URL is the
		// stored base, then the fixed handler path, then the stored session id, which is empty if
		// none is saved.
		if (url != null && !"".equals(url)) {
			AppUtils
			.recordPv(context, "", 111);
			Intent intent = new Intent(
					context,
					PasswordWebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(
					"url",
					url
					+ "/ClientPayPassword/ChangePayPassword.ashx?session="
					+ prefs.getString(
							"sessionid",
							""));
			context.startActivity(intent);
		}
	}
}
