/*
 * Main-thread handler that starts payment for the current order based on the message code: 1 uses
 * AlipayPayment with the order's post data, and 6 uses WeChatPayLauncher. Each path runs only when
 * the responses it needs are present, and then sets orderPending, which the result receivers
 * clear. Other codes are ignored, though every message logs the pay type.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.payment.AlipayPayment;
import app.payment.WeChatPayLauncher;
import com.elreza.utils.AppConfig;
import com.elreza.utils.Utils;

class YouhuiPayHandler extends Handler {
	final YouhuiMaidanActivity activity;

	YouhuiPayHandler(YouhuiMaidanActivity youhuiMaidanActivity) {
		activity = youhuiMaidanActivity;
	}

	public void handleMessage(Message msg) {
		AppConfig.logInfo("zx", "paytype=" + activity.payTypeCode);
		switch (msg.what) {
		case 1:
			if (activity.orderResponse != null
					&& activity.orderResponse.getBusiness() != null
					&& !TextUtils.isEmpty(activity.orderResponse.getBusiness()
							.getPostdata())) {
				// The post data is XML-unescaped before being passed on. An empty post data skips
				// this and leaves orderPending unchanged.
				new AlipayPayment(activity.context, Utils
						.unescapeXml(activity.orderResponse.getBusiness()
								.getPostdata()));
				activity.orderPending = true;
			}
			break;

		case 6:
			if (activity.prepareResponse != null
					&& activity.prepareResponse.getBusiness() != null
					&& activity.orderResponse != null
					&& activity.orderResponse.getBusiness() != null) {
				// launchPayResult runs before the WeChat launcher is built. The launcher also
				// needs the shop name from prepareResponse, which is why prepareResponse is
				// checked as well.
				activity.launchPayResult();
				new WeChatPayLauncher(
						activity.context, activity.orderResponse,
						activity.prepareResponse.getBusiness().getShopname());
				activity.orderPending = true;
			}
			break;

		default:
			break;
		}

	}
}
