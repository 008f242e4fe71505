/*
 * Handles the exchange button and the exchange link on the voucher detail screen. Any click within
 * 1000 ms of the last accepted one is ignored, which stops double exchanges.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

class VoucherDetailClickListener implements OnClickListener {
	
	final ExchangeVoucherDetailActivity activity;
	
	VoucherDetailClickListener(ExchangeVoucherDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The absolute difference is used, so a gap in either direction is measured the same way.
		// Example: clicks at 5000 ms and 5600 ms differ by 600, so the second click returns early.
		if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) > 1000) {
			activity.lastClickTime = System.currentTimeMillis();
		} else {
			return;
		}
		if (v == activity.exchangeButton) {
			activity.showProgress();
			activity.exchange();
		}
		if (v == activity.exchangeLink) {
			activity.finish();
		}
	}
}
