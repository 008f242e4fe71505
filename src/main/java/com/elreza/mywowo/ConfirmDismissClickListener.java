/*
 * Negative-button handler for the refund confirmation dialog built by RefundConfirmClickListener.
 * Pressing the button only dismisses the dialog and leaves the order screen as it was.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

import com.elreza.view.ConfirmDialog;

class ConfirmDismissClickListener implements OnClickListener {
	
	final RefundConfirmClickListener activity;
	final ConfirmDialog dialog;
	
	ConfirmDismissClickListener(RefundConfirmClickListener activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
