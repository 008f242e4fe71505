/*
 * Retry tap for certificate loading: it acts only while the status reads ERROR_TEXT, and switching
 * it to LOADING_TEXT means repeated taps during a load start no extra CertificatesTask.
 */
package com.elreza.wxapi;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final WXPayEntryActivity activity;

	ToggleClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.statusText.getText().equals(
				WXPayEntryActivity.ERROR_TEXT)) {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.statusText.setText(WXPayEntryActivity.LOADING_TEXT);
			activity.new CertificatesTask().execute((Void) null);
		}
	}
}
