/*
 * Applies the result of a shop queue load on the UI thread. Message 1 carries an optional error
 * text under "err" and a pull-refresh flag, and any shops the loader left in the activity's
 * cachedShops are copied into shopList. After any outcome the cache is emptied, the list is
 * redrawn and the loading flags are reset.
 */
package com.elreza.paihao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * @category 显示排号列表
 */
class QueueListHandler extends Handler {
	
	final QueueListActivity activity;

	QueueListHandler(QueueListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			String errorMessage = msg.getData().getString("err");
			boolean isPullRefresh = msg.getData().getBoolean("isPullRef", false);

			if (!TextUtils.isEmpty(errorMessage)) {
				// During a reload or pull refresh the rows already shown are kept and the error
				// only appears as a toast; on a first load the list is emptied and the error goes
				// into the hint text.
				if (activity.reloadFlag || isPullRefresh) {
					AppUtils.showToast(activity, errorMessage);
				} else {
					activity.shopList.clear();
					activity.hintText.setVisibility(View.VISIBLE);
					activity.resultLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.GONE);
					activity.hintText.setText(errorMessage);
					// An empty sortOrder hides the footer below and stops the scroll listener from
					// asking for more pages.
					activity.sortOrder = "";
				}
			} else {
				// A first load replaces the rows, while a reload appends the new page to the rows
				// already in shopList.
				if (!activity.reloadFlag) {
					activity.shopList.clear();
					activity.listView.setAdapter(activity.adapter);
				}
				if (activity.cachedShops != null && activity.cachedShops.size() > 0) {
					activity.hintText.setVisibility(View.GONE);
					activity.resultLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					activity.shopList.addAll(activity.cachedShops);
				} else if (activity.shopList == null || activity.shopList.size() == 0) {
					activity.hintText.setVisibility(View.VISIBLE);
					activity.resultLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.GONE);

					activity.hintText.setText("您附近没有可以等位的餐厅");
				}
			}
			// The loader sets "1" when the server's page value is positive, meaning more pages
			// exist; 0 is View.VISIBLE.
			if ("1".equals(activity.sortOrder)) {
				activity.listView.setFooterVisibility(0);
			} else {
				activity.listView.setFooterVisibility(View.GONE);
			}
			// Emptied after copying, so a later message does not add the same shops again.
			if (activity.cachedShops != null) {
				activity.cachedShops.clear();
			}
			activity.resetListState();
			activity.adapter.notifyDataSetChanged();
			activity.locationFailed = true;
			activity.loading = false;
			if (activity.pending) {
				if (activity.forceRefresh) {
					activity.pending = false;
				} else {
					activity.locationFailed = activity.appendMode;
				}
			}
		}
	}
}
