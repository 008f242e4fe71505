/*
 * Loads a page of coupons for ExchangeVoucherListActivity off the UI thread. On success it stores
 * the coupon list and the next page key on the activity. It then sends message 2 to the activity's
 * handler, adding an "err" string to the message data when loading failed.
 */
package com.elreza.mywowo;

import android.os.Message;

import com.elreza.R;
import com.elreza.response.CouponsResponse;

import api.WowoApi;

class CouponLoadRunnable implements Runnable {
	
	final ExchangeVoucherListActivity activity;
	
	CouponLoadRunnable(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		String currentPageKey = activity.pageKey;
		// When isRefresh is false the request always starts from an empty key. Only when isRefresh
		// is true is the saved page key sent.
		if (!activity.isRefresh) {
			currentPageKey = "";
		}
		try {
			CouponsResponse response = WowoApi.getInstance().getScoreConvertCoupon(activity, currentPageKey);
			// A ret of "-1" carries the server's own text. An empty ret gets the coupon_load_fail
			// string.
			if("-1".equals(response.getRet())) {
				msg.getData().putString("err", response.getTxt());
			} else if("".equals(response.getRet())) {
				msg.getData().putString("err", activity.getString(R.string.coupon_load_fail));
			} else {
				activity.couponList = response.getCoupons();
				activity.pageKey = response.getPage();
			}
		} catch(Exception e) {
			msg.getData().putString("err", activity.getString(R.string.coupon_load_fail));
		} finally {
			// The message is sent from finally, so the handler is still told after an exception
			// and can clear its loading state.
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}
}
