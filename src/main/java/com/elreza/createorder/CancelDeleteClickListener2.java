/*
 * Negative button of the delete confirmation dialog. It only dismisses the dialog, so the
 * selection and delete mode stay as they were.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class CancelDeleteClickListener2 implements View.OnClickListener {
	final ConfirmDialog dialog;
	final ToggleProductClickListener parent;

	CancelDeleteClickListener2(ToggleProductClickListener activity, ConfirmDialog confirmDialog) {
		parent = activity;
		dialog = confirmDialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
