/*
 * Applies a deal-detail reload to the draw screen. Success binds the first returned deal and ends
 * the pull refresh; 2000xx failures end the refresh and show a toast; 1000xx failures call
 * showLoading(false).
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;

import com.elreza.entity.GroupBuyDetail;

import java.util.List;

/**
 * 更新操作结果
 *
 */
class LuckyResultHandler extends Handler {

	final LuckyActivity activity;

	LuckyResultHandler(LuckyActivity a){
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {

		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		switch (msg.what) {
		case 200003:
			// 获取失败
			activity.scrollView.onRefreshComplete();
			activity.showToast(activity.getString(R.string.request_failed));
			break;

		case 200002:
			// 获取失败
			activity.scrollView.onRefreshComplete();
			activity.showToast(activity.getString(R.string.content_unavailable));
			break;

		case 100001:
			List<GroupBuyDetail> groupBuys = activity.groupBuysResponse.getGroupBuys();
			// An empty list keeps the old detail but still ends the refresh and calls
			// showLoading(true).
			if (groupBuys != null && groupBuys.size() > 0) {
				activity.detail = groupBuys.get(0);

				if (activity.detail != null) {
					activity.bindDetail();
				}

			}
			activity.scrollView.onRefreshComplete();
			activity.showLoading(true);
			break;

		case 100002:
			activity.showLoading(false);
			break;

		case 100003:
			activity.showLoading(false);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
