/*
 * Click listener for a ConfirmDialog button that only dismisses the dialog and leaves
 * ProduceOrderActivity open; the stored activity is not read.
 */
package com.elreza.createorder;

import android.view.View;

class ProduceOrderDialogDismissListener implements View.OnClickListener {
	final ProduceOrderActivity activity;
	final com.elreza.view.ConfirmDialog dialog;

	ProduceOrderDialogDismissListener(ProduceOrderActivity produceorderactivity, com.elreza.view.ConfirmDialog confirmdialog) {
		this.activity = produceorderactivity;
		this.dialog = confirmdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
