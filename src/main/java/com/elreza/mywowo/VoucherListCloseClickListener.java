/*
 * Click handler that finishes ExchangeVoucherListActivity, closing the voucher list screen.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

class VoucherListCloseClickListener implements OnClickListener {
	
	final ExchangeVoucherListActivity activity;
	
	VoucherListCloseClickListener(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
