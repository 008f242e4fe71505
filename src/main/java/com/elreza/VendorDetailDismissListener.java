/*
 * Closes the activity's alertBuilder dialog when the view is tapped, without submitting anything.
 * VendorDetailSubmitListener dismisses the same dialog only after it submits.
 */
package com.elreza;

import android.view.View;

class VendorDetailDismissListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorDetailActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorDetailDismissListener(VendorDetailActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onClick(View v) {
		// 取消
		activity.alertBuilder.dismiss();
	}
}
