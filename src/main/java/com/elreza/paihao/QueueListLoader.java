/*
 * Fetches nearby shop queues off the UI thread and always reports to the activity's handler with
 * message 1. On success it stores the shops in activity.cachedShops and takes the returned page
 * value as the next searchText, which also sets sortOrder.
 */
package com.elreza.paihao;

import api.WowoApi;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.R;

import java.util.ArrayList;

/**
 * @category 异步加载数据并返回Message给Handler来刷新界面，控制等位加载数据
 */
class QueueListLoader implements Runnable {
	
	final QueueListActivity activity;
	final boolean isPullRefresh;
	final String shopId;

	QueueListLoader(QueueListActivity activity, String shopId, boolean isPullRefresh) {
		this.activity = activity;
		this.shopId = shopId;
		this.isPullRefresh = isPullRefresh;
	}

	@Override
	public void run() {
		final Message msg = new Message();
		// A fresh load sends an empty page cursor so it starts from the first page; a reload sends
		// the previous page value.
		if (!activity.reloadFlag) {
			activity.searchText = "";
		}
		try {
			activity.queueResponse = WowoApi.getInstance().getNearShopQueue(activity, activity.city, shopId, activity.searchText, activity.defaultCityId);
			// A ret of "-1" carries the server's own error text, an empty ret gets the generic
			// failure text, and any other ret counts as success.
			if ("-1".equals(activity.queueResponse.getRet())) {
				msg.getData().putString("err", activity.queueResponse.getTxt());
			} else if ("".equals(activity.queueResponse.getRet())) {
				msg.getData().putString("err", activity.getString(R.string.load_failed));
			} else {
				activity.cachedShops = activity.queueResponse.getShops();
				if (activity.cachedShops == null) {
					activity.cachedShops = new ArrayList<>();
				}
				activity.searchText = activity.queueResponse.getPage();
				// For example page "3" gives "1" (more to load), while "0" or an empty page gives
				// "0"; a non-numeric page throws and is reported as a load failure.
				if (TextUtils.isEmpty(activity.searchText) || Integer.parseInt(activity.searchText) <= 0) {
					activity.sortOrder = "0";
				} else {
					activity.sortOrder = "1";
				}
			}
		} catch (Exception e) {
			msg.getData().putString("err", activity.getString(R.string.load_failed));
		} finally {
			msg.getData().putBoolean("isPullRef", isPullRefresh);
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
