/*
 * Starts the vendor location report on tap, but only after the map has been moved, which sets
 * mapLoading, and only while progressBar is hidden. VendorLocErrorHandler hides progressBar again
 * when a report's result arrives, so taps while the bar is showing are ignored.
 */
package com.elreza;

import android.view.View;

class VendorLocErrorClickListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorLocErrActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorLocErrorClickListener(VendorLocErrActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public void onClick(View paramView) {
		if (!activity.mapLoading
				|| activity.progressBar.getVisibility() != View.GONE)
			return;

		activity.refreshVendorLocation();
	}
}
