package com.elreza.code;

import android.view.View;

/**
 * Closes the scanner.
 */
final class ScanBackClickListener implements View.OnClickListener {

	private final ScanActivity activity;

	ScanBackClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
