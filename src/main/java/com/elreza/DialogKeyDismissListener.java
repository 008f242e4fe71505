/*
 * Closes the activity's progressDialog when the back key reaches the dialog this listener is
 * attached to.
 */
package com.elreza;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyDismissListener implements DialogInterface.OnKeyListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorInfoErroActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	DialogKeyDismissListener(VendorInfoErroActivity activity) {
		super();
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.progressDialog.dismiss();
		}
		// Returning false leaves the key event unconsumed, so the dialog's own back handling still
		// runs after the dismiss.
		return false;
	}
}
