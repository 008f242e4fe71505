/*
 * Worker that submits the voucher code, with all spaces removed, to bindCoupon and reports back to
 * the activity's handler: what 1 for success, or 2 with an "err" string for failure.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.BaseResponse;

class VoucherBinder implements Runnable {
	final VouchersBindActivity activity;

	VoucherBinder(VouchersBindActivity vouchersBindActivity) {
		activity = vouchersBindActivity;
	}

	public void run() {
		Message message = new Message();
		try {
			// For example, the input "1234 5678" is sent as "12345678".
			BaseResponse response = WowoApi.getInstance().bindCoupon(
					activity, activity.voucherInput.getText().toString()
							.replace(" ", ""));
			if ("-1".equals(response.getRet())) {
				message.what = 2;
				message.getData().putString("err",
						response.getTxt());
				return;
			}
			// Only ret "-1", which carries the server text, and an empty ret count as failure. Any
			// other ret, including null, falls through to success.
			if ("".equals(response.getRet())) {
				message.what = 2;
				message.getData().putString("err", "添加代金券失败，请重试");
				return;
			}
			message.what = 1;
			return;
		} catch (Exception e) {
			message.what = 2;
			message.getData().putString("err", "添加代金券失败，请重试");
			return;
		} finally {
			// The finally block sends the message on every path, including the early returns and
			// the exception branch.
			activity.handler.sendMessage(message);
		}
	}
}
