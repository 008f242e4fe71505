/*
 * Click listener for a ConfirmDialog button that closes the dialog it was built with;
 * QueueDetailHandler uses it for the acknowledgement button after a queue-number request.
 */
package com.elreza.paihao;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class DialogDismissListener implements android.view.View.OnClickListener {
	final QueueDetailHandler handler;
	final ConfirmDialog dialog;

	DialogDismissListener(QueueDetailHandler queuedetailhandler,
			ConfirmDialog confirmdialog) {
		super();
		handler = queuedetailhandler;
		dialog = confirmdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
