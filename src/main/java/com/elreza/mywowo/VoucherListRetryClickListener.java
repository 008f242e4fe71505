/*
 * Retry handler for the voucher list footer. It does nothing while the footer shows the "no
 * vouchers" text. Otherwise it shows the loading dialog and reloads from the first page.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

class VoucherListRetryClickListener implements OnClickListener {
	
	final ExchangeVoucherListActivity activity;
	
	VoucherListRetryClickListener(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 异常情况下的点击刷新
		if (!activity.emptyText.getText().equals(
				"暂无可兑换的代金券")) {
			activity.showLoadingDialog();
			// pageKey is cleared before the request, so the reload does not continue from a stale
			// page.
			activity.pageKey = "";
			activity.requestVouchers(false);
		}
	}
}
