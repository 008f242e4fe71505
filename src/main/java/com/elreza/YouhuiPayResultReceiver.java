/*
 * Receives payment result broadcasts, always clears orderPending, parses the "info" extra, and
 * branches on the parsed result status.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.payment.AlipayResultParser;
import com.elreza.utils.AppConfig;

class YouhuiPayResultReceiver extends BroadcastReceiver {
	final YouhuiMaidanActivity activity;

	YouhuiPayResultReceiver(YouhuiMaidanActivity youhuiMaidanActivity) {
		activity = youhuiMaidanActivity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.orderPending = false;
		if (intent != null) {
			String info = intent.getStringExtra("info");
			AppConfig.logInfo("zx", "info=" + info);
			AlipayResultParser payResultParser = new AlipayResultParser(info);

			String str = payResultParser.getResultStatus();

			// Status "9000" goes on to startWxPay. Status "6001" shows the confirm dialog and
			// refreshes order info. Any other status, including null, shows the cancel dialog and
			// refreshes order info.
			if (TextUtils.equals(str, "9000")) {
				activity.startWxPay();
			} else if (TextUtils.equals(str, "6001")) {
				activity.showConfirmDialog(true);
				activity.requestOrderInfo();
			} else {
				activity.showCancelDialog();
				activity.requestOrderInfo();
			}

		}

	}
}
