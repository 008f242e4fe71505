package com.elreza.code;

import android.view.View;

/**
 * Closes the embedded web screen.
 */
final class EmbedWebBackListener implements View.OnClickListener {

	private final EmbedWebActivity activity;

	EmbedWebBackListener(EmbedWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
