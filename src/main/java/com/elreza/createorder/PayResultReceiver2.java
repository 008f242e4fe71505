/*
 * Handles the Alipay result broadcast. It parses the "info" extra with AlipayResultParser and
 * branches on the result status. 9000 opens the cinema pay screen for the current order, 8000
 * shows a "支付结果确认中" (payment result being confirmed) toast, and anything else shows "支付失败"
 * (payment failed).
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.payment.AlipayResultParser;
import app.payment.PayIntentHelper;

// 处理支付宝支付返回结果
class PayResultReceiver2 extends BroadcastReceiver {
	final CinemaPayActivity activity;

	PayResultReceiver2(CinemaPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String resultInfo = intent.getStringExtra("info");
			AlipayResultParser result = new AlipayResultParser(
					resultInfo);
			result.parse();
			String resultStatus = result.resultStatus();
			// TextUtils.equals handles a null status, which falls through to the failure toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				PayIntentHelper.startCinemaPay(context, true,
						activity.orderInfoList, activity.placeResponse
								.getHasWwq(), activity.shopId,
						activity.loginSource, activity.orderId);
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
