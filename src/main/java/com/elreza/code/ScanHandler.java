package com.elreza.code;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elreza.R;
import com.elreza.phonebill.pay.PhoneBillCreateOrderActivity;
import com.elreza.response.EnterMaidanResponse;
import com.elreza.utils.AppUtils;

/**
 * Receives EnterMaidanTask's reply: a good reply opens the pay-at-shop order form with the
 * response, the code and the location id; otherwise the server's text (or a network message) is
 * shown and scanning goes on.
 */
final class ScanHandler extends Handler {

	private final ScanActivity activity;

	ScanHandler(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || msg.what != 1) {
			return;
		}
		EnterMaidanResponse response = (EnterMaidanResponse)msg.obj;
		if (response == null) {
			AppUtils.showMessage(activity, activity.getString(R.string.network_request_failed));
			return;
		}
		if (!"0".equals(response.getRet())) {
			AppUtils.showMessage(activity, response.getTxt());
			return;
		}
		Intent intent = new Intent(activity, PhoneBillCreateOrderActivity.class);
		intent.putExtra("response", response);
		intent.putExtra("code", msg.getData().getString("code"));
		intent.putExtra("lo", msg.getData().getString("lo"));
		activity.startActivity(intent);
		activity.finish();
	}

}
