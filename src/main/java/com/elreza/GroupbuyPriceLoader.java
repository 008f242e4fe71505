/*
 * Requests the second-level detail for the deal's group id off the UI thread and stores it in
 * twolvlResponse. It then sends the given message to detailHandler with a code that tells success,
 * a non-zero ret and an exception apart, and also tells a first attempt from a retry.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

/**
 * Background task to load the second-level detail of the deal.
 *
 */
class GroupbuyPriceLoader implements Runnable {

	final GroupbuyDetailActivity activity;
	final Message message;
	final boolean retry;

	GroupbuyPriceLoader(GroupbuyDetailActivity activity, Message message, boolean retry) {
		this.activity = activity;
		this.message = message;
		this.retry = retry;
	}

	@Override
	public void run() {
		try {
			activity.twolvlResponse = WowoApi.getInstance().get2LvlDetail(activity,
					activity.detail.getGroupId(), "");
			// 200001 means success; 200002 and 200004 mean a non-zero ret on a first attempt or on
			// a retry; 200003 and 200005 mean an exception.
			if ("0".equals(activity.twolvlResponse.getRet())) {
				message.what = 200001;
			} else if (!retry) {
				message.what = 200002;
			} else {
				message.what = 200004;
			}
			activity.detailHandler.sendMessage(message);
		} catch (Exception e) {
			if (!retry) {
				message.what = 200003;
			} else {
				message.what = 200005;
			}
			e.printStackTrace();
			activity.detailHandler.sendMessage(message);
		}
	}
}
