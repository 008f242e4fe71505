package com.elreza;

import api.WowoApi;
import android.os.Message;
import android.text.TextUtils;

/**
 * Background task to load the deal details.
 *
 */
class GroupbuyRunnable2 implements Runnable {

	final GroupbuyDetailActivity activity;
	final Message message;

	GroupbuyRunnable2(GroupbuyDetailActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			String goodsId = activity.detail.getGroupId();
			// When the goods id is empty, the deal id is used in its place.
			if (TextUtils.isEmpty(goodsId)) {
				goodsId = activity.detail.getGroupId();
			}

			activity.groupBuysResponse = WowoApi.getInstance().getGroupBuyDetail(activity,
					activity.detail, goodsId, "" + activity.pvType, activity.city,
					false, activity.shopId,
					activity.longitude, activity.latitude,
					activity.cpsUrl, activity.algorithm);
			// Codes 400001, 400002 and 400003 stand for success, a server error and an exception.
			if ("0".equals(activity.groupBuysResponse.getRet())) {
				message.what = 400001;
			} else {
				message.what = 400002;
			}
			activity.detailHandler.sendMessage(message);
		} catch (Exception e) {
			message.what = 400003;
			e.printStackTrace();
			activity.detailHandler.sendMessage(message);
		}
	}
}
