package com.elreza;

import api.WowoApi;
import android.os.Message;

/**
 * Background task to load the comments of the deal.
 *
 */
class CommentRunnable implements Runnable {

	final GroupbuyDetailActivity activity;
	final Message message;

	CommentRunnable(GroupbuyDetailActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			activity.commentsResponse = WowoApi.getInstance().getGoodComments(activity,
					activity.detail.getGroupId(), "0", "0", activity.city, "0",
					String.valueOf(222));
			// Codes 600001, 600002 and 600003 stand for success, a server error and an exception.
			if ("0".equals(activity.commentsResponse.getRet())) {
				message.what = 600001;
			} else {
				message.what = 600002;
			}
			activity.detailHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 600003;
			e.printStackTrace();
			activity.detailHandler.sendMessage(message);
		}
	}
}
