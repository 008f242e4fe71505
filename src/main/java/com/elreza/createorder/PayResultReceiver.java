/*
 * Handles a payment result string from the "info" extra: AlipayResultParser parses it and its
 * result status picks the branch. Success hands the order id, amounts, goods name, address and
 * note to PayResultHandler2.startOrderPay. The pending status and any other value only show a
 * toast.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

class PayResultReceiver extends BroadcastReceiver{
	final CommonPayActivity activity;
	
	PayResultReceiver(CommonPayActivity act){
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is ignored; a missing "info" extra is still handed to the parser as null.
		if(intent != null){
			String alipayInfo = intent.getStringExtra("info");
			app.payment.AlipayResultParser result = new app.payment.AlipayResultParser(alipayInfo);
			result.parse();
			// 获取交易状态码
			String state = result.getResultStatus();

			// 状态码为“9000”则代表支付成功
			if (TextUtils.equals(state, "9000")) {
				app.payment.PayResultHandler2.startOrderPay(context, activity.orderResponse.getOrderId(), activity.goodsName, activity.orderResponse.getAmount(), activity.orderResponse.getNeedAmount(), null, activity.goodsInfo.getToAddress(), activity.goodsInfo.getNote());
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(state, "8000")) {
					Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	}

}
