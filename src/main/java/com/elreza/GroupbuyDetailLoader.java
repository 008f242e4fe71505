package com.elreza;

import api.WowoApi;
import android.os.Message;
import android.text.TextUtils;

/**
 * Background task to load the deal details.
 *
 */
class GroupbuyDetailLoader implements Runnable {

	final GroupbuyDetailActivity activity;
	final Message message;

	GroupbuyDetailLoader(GroupbuyDetailActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			String goodsId = activity.groupBuyDetail.getGoodsId();
			// When the goods id is empty, the deal id is used in its place.
			if (TextUtils.isEmpty(goodsId)) {
				goodsId = activity.groupBuyDetail.getId();
			}

			activity.groupBuysResponse = WowoApi.getInstance().getGroupBuyDetail(activity,
					activity.groupBuyDetail, goodsId, "" + activity.pvType, activity.city,
					false, activity.shopId,
					activity.longitude, activity.latitude,
					activity.cpsUrl, activity.algorithm);
			// Codes 400001, 400002 and 400003 stand for success, a server error and an exception.
			if ("0".equals(activity.groupBuysResponse.getResultCode())) {
				message.what = 400001;
			} else {
				message.what = 400002;
			}
			activity.handlerOrder.sendMessage(message);
		} catch (Exception e) {
			message.what = 400003;
			e.printStackTrace();
			activity.handlerOrder.sendMessage(message);
		}
	}
}
