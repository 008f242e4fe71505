/*
 * Receives the mobile number posted back to the order page and continues to payment with it.
 */
package com.elreza.createorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// 处理带回手机号码的消息
class CinemaOrderMessageHandler extends Handler {
	final CinemaOrderActivity activity;

	CinemaOrderMessageHandler(CinemaOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what == 100 is handled; any other message is ignored.
		case 100:
			Bundle data = msg.getData();
			// The mobile number is stored before goToPay runs, so the payment step sees the value
			// carried in the message.
			activity.mobile = data.getString("mobile");
			activity.goToPay();
			break;
		}
	}
}
