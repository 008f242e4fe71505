package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.AppUtils;

class AccountSettingsListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountSettingsListener(AccountActivity accountActivity) {
		activity = accountActivity;
	}

	/**
	 * Logged-out users are sent to login. No result comes back, because startActivity is used.
	 */
	public void onClick(View view) {
		if (activity.loggedIn) {
			Intent intent = new Intent(activity, AccountSettingActivity.class);
			activity.startActivity(intent);
			// The page view is recorded only on the logged-in path.
			AppUtils.recordPv(activity, "", 269);
		}else{
			Intent intent = new Intent(activity.context, LoginRegActivity.class);
			activity.startActivity(intent);
			return;
		}

	}
}
