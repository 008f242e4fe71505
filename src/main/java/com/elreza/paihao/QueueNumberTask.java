/*
 * Requests a queue number on a background thread and reports back as message 2 with a msg text,
 * plus ok set to true on success.
 */
package com.elreza.paihao;

import android.os.Message;
import android.text.TextUtils;

import api.WowoApi;
import com.elreza.response.QueueNoResponse;

class QueueNumberTask implements Runnable {
	final QueueDetailActivity activity;

	QueueNumberTask(QueueDetailActivity queuedetailactivity) {
		super();
		activity = queuedetailactivity;
	}

	@Override
	public void run() {
		Message message = new Message();
		// The city name prefers the located city and falls back to the chosen one, as
		// QueueListActivity.loadShops does.
		String cityName = activity.prefs.getString("loccityname", "");
		if (TextUtils.isEmpty(cityName)) {
			cityName = activity.prefs.getString("cityname", "");
		}
		String lonLat = activity.prefs.getString("lon_lat", "");
		try {
			// The party size is read from the input when the thread runs, not when the button was
			// tapped.
			QueueNoResponse queuenoresponse = WowoApi.getInstance().getQueueNo(activity, cityName, lonLat,
					activity.shop == null ? activity.shopId : activity.shop.getShopId(),
					activity.peopleCountInput.getText().toString(), activity.cityId);
			// On failure the message is the server's txt or the fixed fallback text; on success it
			// comes from getMessage instead.
			if (queuenoresponse == null || !"0".equals(queuenoresponse.getRet())) {
				message.getData().putString(
						"msg",
						TextUtils.isEmpty(queuenoresponse.getTxt()) ? "网络连接失败" : queuenoresponse
								.getTxt());
			} else if ("-1".equals(queuenoresponse.getRcode()) || "-2".equals(queuenoresponse.getRcode()) || "-3".equals(queuenoresponse.getRcode())) {
				// negative statuses mean no number was issued
				message.getData().putString(
						"msg",
						TextUtils.isEmpty(queuenoresponse.getTxt()) ? "网络连接失败" : queuenoresponse
								.getTxt());
			} else {
				message.getData().putBoolean("ok", true);
				message.getData().putString("msg", queuenoresponse.getMessage());
			}
		} catch (Exception exception) {
			// An exception still sends message 2, so the progress dialog is dismissed and
			// submitting is reset.
			message.getData().putString("msg", "网络连接失败");
		}
		message.what = 2;
		activity.handler.sendMessage(message);
	}
}
