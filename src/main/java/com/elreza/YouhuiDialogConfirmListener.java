/*
 * Confirm button handler for a ConfirmDialog on YouhuiMaidanActivity. A tap dismisses the dialog
 * and performs no further step, the same as the close handler.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class YouhuiDialogConfirmListener implements View.OnClickListener {
	final YouhuiMaidanActivity activity;
	final ConfirmDialog dialog;
	
	YouhuiDialogConfirmListener(YouhuiMaidanActivity youhuiMaidanActivity, final ConfirmDialog confirmDialog) {
		activity = youhuiMaidanActivity;
		dialog = confirmDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
