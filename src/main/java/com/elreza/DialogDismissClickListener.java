/*
 * Closes the given ConfirmDialog when its button is clicked; the RegisterClickListener reference
 * is stored but onClick does not use it.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class DialogDismissClickListener implements View.OnClickListener {

	final RegisterClickListener parent;
	final ConfirmDialog dialog;
	
	DialogDismissClickListener(RegisterClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
