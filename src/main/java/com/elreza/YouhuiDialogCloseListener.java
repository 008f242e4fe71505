/*
 * Close button handler for a ConfirmDialog on YouhuiMaidanActivity. A tap only dismisses the
 * dialog and triggers nothing else on the activity.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class YouhuiDialogCloseListener implements View.OnClickListener {
	final YouhuiMaidanActivity activity;
	final ConfirmDialog dialog;
	
	YouhuiDialogCloseListener(YouhuiMaidanActivity youhuiMaidanActivity, ConfirmDialog confirmDialog) {
		activity = youhuiMaidanActivity;
		dialog = confirmDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
