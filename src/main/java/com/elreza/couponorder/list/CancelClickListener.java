/*
 * Negative-button handler for the pay password dialog built in OrderListUtils.showPasswordDialog;
 * it closes the dialog and unchecks the checkbox that opened it.
 */
package com.elreza.couponorder.list;

import android.view.View;
import android.widget.CheckBox;

import com.elreza.view.ConfirmDialog;

final class CancelClickListener implements
View.OnClickListener {

	final ConfirmDialog dialog;
	final CheckBox checkBox;

	CancelClickListener(ConfirmDialog dialog, CheckBox checkBox) {
		this.dialog = dialog;
		this.checkBox = checkBox;
	}


	@Override
	public void onClick(View v) {
		dialog.dismiss();
		checkBox.setChecked(false);
	}
}
