/*
 * Dialog button handler that only dismisses the confirmation dialog, so the new delivery address
 * screen stays open; it is the counterpart of DismissAndFinishClickListener.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class DismissDialogClickListener implements View.OnClickListener {

	final NewDeliveryAddressActivity activity;
	final ConfirmDialog dialog;

	DismissDialogClickListener(
			final NewDeliveryAddressActivity newDeliveryAddressActivity,
			ConfirmDialog confirmDialog) {
		activity = newDeliveryAddressActivity;
		dialog = confirmDialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}

}
