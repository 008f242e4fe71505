package com.elreza.code;

import android.view.View;

/**
 * Closes the scan result screen.
 */
final class ResultBackClickListener implements View.OnClickListener {

	private final ResultActivity activity;

	ResultBackClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
