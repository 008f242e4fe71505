/*
 * Makes the title back button on the location error screen behave like the hardware back key, by
 * handing onKeyDown a synthetic key event.
 */
package com.elreza;

import android.view.KeyEvent;
import android.view.View;

class VendorLocErrorBackListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorLocErrActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorLocErrorBackListener(VendorLocErrActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public void onClick(View paramView) {
		// 1 and 4 are KeyEvent.ACTION_UP and KeyEvent.KEYCODE_BACK, the same event
		// VendorListTabClickListener builds by name.
		KeyEvent localKeyEvent = new KeyEvent(1, 4);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, localKeyEvent);
	}
}
