/*
 * Passes a click on to the message box activity, which then shows its confirm dialog for clearing
 * messages.
 */
package com.elreza.myaccount;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final MessageBoxActivity activity;

	ClearClickListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showClearDialog();
	}
}
