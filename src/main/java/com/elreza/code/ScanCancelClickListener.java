package com.elreza.code;

import android.view.View;

/**
 * Closes the code input dialog.
 */
final class ScanCancelClickListener implements View.OnClickListener {

	private final ScanActivity activity;

	ScanCancelClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.codeInputDialog.dismiss();
	}

}
