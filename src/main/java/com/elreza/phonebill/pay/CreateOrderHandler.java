/*
 * Turns numbered messages into steps of the order screen, reading and writing fields of the
 * PhoneBillCreateOrderActivity it was built with. Message 10000 either opens the bind-phone web
 * page or, when a phone is already known, starts a PayTask. Message 5 takes a mobile from the
 * message data, sets the flag that message 10000 checks, and starts a PayTask at once.
 */
package com.elreza.phonebill.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.code.CodeRequestTask;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.myaccount.PhoneWebViewActivity;

/** 消息处理类。 */
class CreateOrderHandler extends Handler {
	final PhoneBillCreateOrderActivity activity;

	CreateOrderHandler(PhoneBillCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 获取下单接口返回
			Bundle bundle = msg.getData();
			// A missing response leaves the field null and skips the session check.
			activity.response = bundle.getParcelable("response");
			if (activity.response != null) {
				activity.checkSessionTimeout();
			}
			break;
		case 4:
			// The start time is saved in preferences at the moment the timer starts.
			activity.prefs.edit()
					.putLong("prefs_long_timer_start_time",
							System.currentTimeMillis()).commit();
			activity.countDownTimer.start();
			break;
		case 5:
			// 没有绑定手机去绑定手机后返回重新下单
			activity.prefs.edit().putBoolean("weather_login_before", true).commit();
			Bundle b = msg.getData();
			String mobile = b.getString("mobile");
			activity.phone = mobile;
			// An empty mobile keeps the bottom layout visible, but the PayTask below still runs.
			if (!TextUtils.isEmpty(activity.phone)) {
				activity.bottomLayout.setVisibility(View.GONE);
			}
			// 下单
			PayTask payTask = new PayTask(activity.context, activity.money, activity.orderNo,
					activity.payStatus, activity.locationId, activity.pointsValue, null);
			payTask.execute((Void) null);
			break;
		case 6:
			CodeRequestTask sendCodeTask = new CodeRequestTask(
					activity.context, activity.code, activity.locationId, activity.handler, "0");
			sendCodeTask.execute((Void) null);
			break;
		case 10000:
			activity.bindingSent = activity.prefs.getBoolean("weather_login_before", false);
			// Without the stored flag, which message 5 sets, this message does nothing.
			if (activity.bindingSent) {
				if (TextUtils.isEmpty(activity.phone)) {
					if (NetworkUtils.getActiveNetworkInfo2(activity.context) != null) {
						String bindurl = activity.prefs.getString("bindmobile_url", "");
						// An empty bind URL opens nothing; with no active network only a toast is
						// shown.
						if (bindurl != null && !"".equals(bindurl)) {
							Intent intent = new Intent(activity.context, PhoneWebViewActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// The session id from preferences goes into the query; a missing id
							// gives an empty value.
							intent.putExtra(
									"url",
									bindurl
											+ "/ClientPayPassword/ChangePhone.ashx?session="
											+ activity.prefs.getString("sessionid", "")
									);
							intent.putExtra("state", false);
							intent.putExtra("from", "produceOrderActivity");
							activity.startActivity(intent);
						}
					} else {
						NetworkUtils.showToast(activity.context);
					}
				} else {
					// 绑定过手机
					new PayTask(activity.context, activity.money, activity.orderNo,
							activity.payStatus, activity.locationId, activity.pointsValue, null)
							.execute((Void) null);
				}
			}
			break;
		}
	}

}
