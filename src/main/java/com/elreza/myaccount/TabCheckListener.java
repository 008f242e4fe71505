/*
 * Reacts to tab changes in MessageBoxActivity. The broadcast radio switches to tab 1. The user
 * radio opens tab 2 only when the weather_login_before preference is true; otherwise it shows a
 * login ConfirmDialog and switches back to tab 1.
 */
package com.elreza.myaccount;

import android.widget.RadioGroup;

import com.elreza.R;
import com.elreza.view.ConfirmDialog;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	TabCheckListener(MessageBoxActivity activity) {
		this.activity = activity;
	}
	final MessageBoxActivity activity;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.broadcastRadio.isChecked()) {
			activity.switchTab(1);
		} else if (activity.userRadio.isChecked()) {
			// Records the requested tab; it is reset to -1 once tab 2 is shown and stays 2 while
			// the login dialog is up.
			activity.lastSavedTab = 2;
			boolean first = activity.prefs.getBoolean("weather_login_before", false);
			if (first) {
				activity.switchTab(2);
				activity.lastSavedTab = -1;
			} else {
				// Not logged in yet: offer the login page and stay on the first tab
				ConfirmDialog dialog = new ConfirmDialog(activity);
				dialog.setTitle(R.string.login_dialog_title);
				dialog.setMessageRes(R.string.login_dialog_message);
				// The positive slot carries the cancel label and the negative slot the login
				// label.
				dialog.setPositiveButtonRes(R.string.cancel, new DialogCancelListener(this, dialog));
				dialog.setNegativeButtonRes(R.string.login, new DialogLoginListener(this, dialog));
				dialog.setOnKeyListener(new DialogKeyListener(this));
				dialog.show();
				activity.currentTab = -1;
				activity.switchTab(1);
			}
		}

	}
}
