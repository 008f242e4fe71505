/*
 * Reloads the deal detail off the UI thread, stores the response on the activity, and posts
 * exactly one code to the detail handler.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.elreza.entity.GroupBuyDetail;

/**
 * 加载数据
 *
 */
class LuckyOrderTask implements Runnable {

	final LuckyActivity activity;
	final GroupBuyDetail detail;
	final String code;
	final Message message;
	/**
	 * When true, failures use the 2000xx codes instead of 1000xx. The handler then ends the pull
	 * refresh with a toast rather than switching the loading view.
	 */
	final boolean reportError;

	LuckyOrderTask(LuckyActivity a, GroupBuyDetail d, String c, Message msg,
			boolean boo) {
		this.activity = a;
		this.detail = d;
		this.code = c;
		this.message = msg;
		this.reportError = boo;
	}

	@Override
	public void run() {

		try {
			activity.groupBuysResponse =
				WowoApi.getInstance().getGroupBuyDetail(activity, detail, code,
						"", "", false, "", 0.0, 0.0, "", "");

			// ret "0" gives 100001 whatever reportError is set to.
			if ("0".equals(activity.groupBuysResponse.getRet())) {
				message.what = 100001;
			} else {
				if (reportError) {
					message.what = 200002;
				} else {
					message.what = 100002;
				}
			}

		} catch (Exception e) {
			if (reportError) {
				message.what = 200003;
			} else {
				message.what = 100003;
			}
			e.printStackTrace();
		}

		activity.detailHandler.sendMessage(message);
	}

}
