/*
 * Closes the login-prompt ConfirmDialog when its cancel button is tapped, leaving the tab that
 * TabCheckListener already switched back unchanged.
 */
package com.elreza.myaccount;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class DialogCancelListener implements View.OnClickListener {
	DialogCancelListener(TabCheckListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	final TabCheckListener parent;
	final ConfirmDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
