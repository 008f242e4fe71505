/*
 * Dialog button handler for the new delivery address screen. It dismisses the dialog and then
 * finishes that activity, returning to whatever screen opened it.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class DismissAndFinishClickListener implements View.OnClickListener {

	final NewDeliveryAddressActivity activity;
	final ConfirmDialog dialog;

	DismissAndFinishClickListener(
			final NewDeliveryAddressActivity newDeliveryAddressActivity,
			ConfirmDialog confirmDialog) {
		activity = newDeliveryAddressActivity;
		dialog = confirmDialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		activity.finish();
	}

}
