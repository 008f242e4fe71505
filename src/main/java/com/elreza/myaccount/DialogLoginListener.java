/*
 * Handles the login button of the ConfirmDialog that TabCheckListener builds: it opens
 * LoginRegActivity from the owning MessageBoxActivity, then dismisses the dialog.
 */
package com.elreza.myaccount;

import android.content.Intent;
import android.view.View;

import com.elreza.LoginRegActivity;
import com.elreza.view.ConfirmDialog;

class DialogLoginListener implements View.OnClickListener {
	DialogLoginListener(TabCheckListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	final TabCheckListener parent;
	final ConfirmDialog dialog;

	@Override
	public void onClick(View v) {
		parent.activity.startActivity(new Intent(parent.activity, LoginRegActivity.class));
		dialog.dismiss();
	}
}
