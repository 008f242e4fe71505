package com.elreza.code;

import android.view.View;

/**
 * Lets the user type the shop code when the camera cannot read it.
 */
final class ScanRetryClickListener implements View.OnClickListener {

	private final ScanActivity activity;

	ScanRetryClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCodeInputDialog();
	}

}
