/*
 * Closes the vendor detail screen when the clicked view is tapped, by calling finish() on the
 * activity. No result is set here, so a caller waiting for one gets the default.
 */
package com.elreza;

import android.view.View;

class VendorDetailFinishListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorDetailActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorDetailFinishListener(VendorDetailActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
