/*
 * Reloads the deal detail off the UI thread, using the activity's shared fields for pv type, city,
 * shop, coordinates, cps URL and algorithm. It stores the result in groupBuysResponse and sends
 * detailHandler code 300001 when ret is "0", 300002 for any other ret and 300003 on an exception.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;
import android.text.TextUtils;

/**
 * Background task to refresh the deal details page.
 *
 */
class GroupbuyRefreshTask implements Runnable {

	final GroupbuyRefreshListener outer;
	final Message message;

	GroupbuyRefreshTask(GroupbuyRefreshListener outer, Message message) {
		this.outer = outer;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			String goodsId = outer.activity.detail.getGroupId();
			if (TextUtils.isEmpty(goodsId)) {
				goodsId = outer.activity.detail.getGroupId();
			}

			outer.activity.groupBuysResponse = WowoApi.getInstance().getGroupBuyDetail(
					outer.activity, outer.activity.detail, goodsId, "" + outer.activity.pvType, outer.activity.city,
					true, outer.activity.shopId,
					outer.activity.longitude, outer.activity.latitude,
					outer.activity.cpsUrl, outer.activity.algorithm);

			if ("0".equals(outer.activity.groupBuysResponse.getRet())) {
				message.what = 300001;
			} else {
				message.what = 300002;
			}
			// The response field is assigned before the message is sent, so it already holds this
			// response when the handler runs.
			outer.activity.detailHandler.sendMessage(message);
		} catch (Exception e) {
			message.what = 300003;
			e.printStackTrace();
			outer.activity.detailHandler.sendMessage(message);
		}
	}
}
