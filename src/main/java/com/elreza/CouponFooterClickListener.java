/*
 * A tap on the vouchers list footer loads another batch of coupons, unless the footer text already
 * equals the loading string.
 */
package com.elreza;

import android.view.View;

class CouponFooterClickListener implements View.OnClickListener {
	final VouchersActivity activity;

	CouponFooterClickListener(VouchersActivity vouchersActivity) {
		activity = vouchersActivity;
	}

	public void onClick(View view) {
		if (!activity.hintView.getText().equals(
				activity.getString(R.string.vouchers_footer_loading))) {
			activity.checkSessionTimeout();
			// The status message is cleared before each load request.
			activity.statusMessage = "";
			activity.loadCoupons(false);
		}
	}
}
