package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.CouponsResponse;

/**
 * Fetches one page of coupons and always reports to the handler as message 2.
 */
class CouponLoader implements Runnable {
	final VouchersActivity activity;

	CouponLoader(VouchersActivity vouchersActivity) {
		activity = vouchersActivity;
	}

	public void run() {
		Message message = new Message();
		String page = activity.statusMessage;
		// Unless forceRefresh is set, the saved token is ignored and the first page is fetched.
		if (!activity.forceRefresh)
			page = "";
		try {
			CouponsResponse response = WowoApi.getInstance().getPageCoupons(
					activity, page, "");
			// "-1" carries the server's own text. Any other ret but "0" gets a generic error. Only
			// a success result replaces the list and the page token.
			if ("-1".equals(response.getRet())) {
				message.getData().putString("err", response.getTxt());
			} else if (!"0".equals(response.getRet())) {
				message.getData().putString("err",
						activity.getString(R.string.vouchers_load_error));
			} else {
				activity.displayedCoupons = response.getCoupons();
				activity.statusMessage = response.getPage();
			}
		} catch (Exception e) {
			message.getData().putString("err",
					activity.getString(R.string.vouchers_load_error));
			return;
		} finally {
			message.what = 2;
			activity.handler.sendMessage(message);
		}
		return;
	}
}
