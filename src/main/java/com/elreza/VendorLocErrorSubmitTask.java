/*
 * Reports the vendor's location as the current map center through WowoApi.responseError and posts
 * the outcome to activity.handler. Success (ret "0") sends empty message 1. Any other ret, or an
 * exception, sends message 2 with an "err" text. That text is the server's txt, or the
 * reportFailed string when txt is empty.
 */
package com.elreza;

import android.os.Message;
import android.text.TextUtils;

import api.WowoApi;
import com.elreza.entity.RequestParams;
import com.elreza.response.BaseResponse;

class VendorLocErrorSubmitTask implements Runnable {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorLocErrActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorLocErrorSubmitTask(VendorLocErrActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void run() {
		Message message = new Message();
		try {
			RequestParams request = new RequestParams();
			// The first text is the fixed value "4", the second the vendor id, and the third the
			// new position.
			request.setFirstText("4");
			request.setSecondText(activity.vendor.getVendorId());
			// current map center as "longitude,latitude"
			request.setThirdText(activity.aMap.getCameraPosition().target.longitude + ","
					+ activity.aMap.getCameraPosition().target.latitude);
			// The third text is the plain double text of each coordinate. For example, longitude
			// 120.5 and latitude 30.25 give "120.5,30.25".
			BaseResponse response = WowoApi.getInstance().responseError(
					activity, request, "");
			// A null response throws on getRet and is handled in the catch like any other failure.
			if ("0".equals(response.getRet())) {
				activity.handler.sendEmptyMessage(1);
			} else {
				String tipMessage = response.getTxt();
				if (TextUtils.isEmpty(tipMessage)) {
					tipMessage = activity
							.getString(R.string.reportFailed);
				}
				message.getData().putString("err", tipMessage);
				message.what = 2;
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			message.getData().putString("err",
					activity.getString(R.string.reportFailed));
			message.what = 2;
			activity.handler.sendMessage(message);
		}
	}

}
