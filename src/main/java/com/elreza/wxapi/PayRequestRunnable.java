/*
 * Background job that fetches recommended group buys for the paid order and reports the outcome to
 * the activity's second handler through message.what.
 */
package com.elreza.wxapi;

import android.os.Message;

import api.WowoApi;

/**
 * 支付后获取推荐团购数据
 */
class PayRequestRunnable implements Runnable {
	final WXPayEntryActivity activity;
	final Message message;

	PayRequestRunnable(WXPayEntryActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			// The response is stored on the activity before posting, so the handler reads it from
			// there; ret "0" posts 100001 and any other value posts 100002.
			activity.groupBuysResponse = WowoApi.getInstance()
					.getRecommendGroupBuys(activity, activity.orderId, activity.goodsId,
							activity.shopId, "1", activity.location);
			if ("0".equals(activity.groupBuysResponse.getRet())) {
				message.what = 100001;
			} else {
				message.what = 100002;
			}
			activity.secondHandler.sendMessage(message);
		} catch (Exception e) {
			// Any exception, including a null response failing on getRet, is still posted, as
			// 100003, so the handler always hears back.
			message.what = 100003;
			e.printStackTrace();
			activity.secondHandler.sendMessage(message);
		}

	}
}
