/*
 * Click handler that dismisses the password dialog it was built with, and does nothing when that
 * dialog was null.
 */
package com.elreza.createorder;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final CommonPayActivity activity;
	final PasswordDialog dialog;
	
	DialogDismissListener(CommonPayActivity act, PasswordDialog passwordDialog){
		activity = act;
		dialog = passwordDialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
}
