/*
 * Click listener for a ConfirmDialog button that dismisses the dialog and then finishes
 * ProduceOrderActivity, closing the order screen.
 */
package com.elreza.createorder;

import android.view.View;

class ProduceOrderDialogCloseFinishListener implements View.OnClickListener {
	final ProduceOrderActivity activity;
	final com.elreza.view.ConfirmDialog dialog;

	ProduceOrderDialogCloseFinishListener(ProduceOrderActivity produceorderactivity, com.elreza.view.ConfirmDialog confirmdialog) {
		this.activity = produceorderactivity;
		this.dialog = confirmdialog;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed first, while its activity is still alive.
		this.dialog.dismiss();
		this.activity.finish();
	}
}
