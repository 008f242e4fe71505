/*
 * Background job that fetches one page of the lottery list and posts the result to the list
 * screen's handler as message code 0. An "err" string is attached only when the request fails.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.response.UserLycjResponse;

/**
 * 加载数据
 *
 */
class LotteryListLoadTask implements Runnable {

	final LotteryListActivity activity;

	LotteryListLoadTask(LotteryListActivity a){
		this.activity = a;
	}

	@Override
	public void run() {

		Message msg = new Message();

		// A fresh load sends an empty cursor. While paging, it sends the cursor that the previous
		// response stored in emptyText.
		String next = "";

		if (activity.loading) {
			next = activity.emptyText;
		}

		UserLycjResponse lycjResponse = null;
		try {
			lycjResponse = WowoApi.getInstance().getUserLycj(activity, next);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (lycjResponse != null) {

			if ("0".equals(lycjResponse.getRet())) {
				// On success the items are replaced with the new page and the next cursor is
				// stored; an empty cursor stops the scroll listener from asking for more.
				activity.emptyText = lycjResponse.getPage();
				activity.items = lycjResponse.getLycjs();
			} else {
				// The server's text is used when present; blank text falls back to the generic
				// failure string.
				if (TextUtils.isEmpty(lycjResponse.getTxt())) {
					msg.getData().putString("err", activity.getString(R.string.request_failed));
				} else {
					msg.getData().putString("err", lycjResponse.getTxt());
				}
			}

		} else {
			msg.getData().putString("err", activity.getString(R.string.request_failed));
		}

		msg.what = 0;
		activity.handler.sendMessage(msg);
	}

}
