/*
 * Fetches the shop's queue data off the main thread; every run ends by sending message 1 to the
 * activity's handler.
 */
package com.elreza.paihao;

import android.os.Message;
import android.text.TextUtils;

import api.WowoApi;
import com.elreza.entity.Shop;
import com.elreza.response.ShopQueueResponse;

class QueueFetchTask implements Runnable {
	final QueueDetailActivity activity;

	QueueFetchTask(QueueDetailActivity queuedetailactivity) {
		super();
		activity = queuedetailactivity;
	}

	@Override
	public void run() {
		Message message = new Message();
		String lonLat = activity.prefs.getString("lon_lat", "");
		try {
			// Queries by the parcel shop's id when there is one, otherwise by the intent's shopid,
			// together with the stored lon_lat and the city id.
			ShopQueueResponse shopqueueresponse = WowoApi
					.getInstance()
					.getShopQueue(activity,
							activity.shop != null ? activity.shop.getShopId() : activity.shopId, lonLat,
							activity.cityId);
			// Anything other than ret "0" with at least one shop counts as an error, using the
			// server text or the fixed fallback text; on success only the first shop is passed on.
			if (!"0".equals(shopqueueresponse.getRet()) || shopqueueresponse.getShops() == null || shopqueueresponse.getShops().size() <= 0) {
				message.getData().putString(
						"err",
						TextUtils.isEmpty(shopqueueresponse.getTxt()) ? "网络连接失败" : shopqueueresponse
								.getTxt());
			} else {
				Shop shop = (Shop) shopqueueresponse.getShops().get(0);
				if (shop != null) {
					message.getData().putParcelable("shop", shop);
				}
			}
		} catch (Exception exception) {
			// Any exception becomes the fallback error, so the handler still hides the loading
			// view.
			message.getData().putString("err", "网络连接失败");
		}
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
