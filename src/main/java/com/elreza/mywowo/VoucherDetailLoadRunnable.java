/*
 * Sends the score exchange for activity.couponId from a background thread and stores the reply in
 * activity.response. It then sends message 3, which ExchangeResultHandler handles.
 */
package com.elreza.mywowo;

import android.os.Message;

import api.WowoApi;

class VoucherDetailLoadRunnable implements Runnable {
	
	final ExchangeVoucherDetailActivity activity;
	
	VoucherDetailLoadRunnable(ExchangeVoucherDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		try {
			activity.response = WowoApi.getInstance().scoreConvertCoupon(
					activity, activity.couponId);
		} catch (Exception e) {
		}
		// An exception leaves activity.response unchanged, and message 3 is still sent so that the
		// progress dialog gets dismissed.
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}
}
