/*
 * Handles message 2 from CouponLoadRunnable on the handler's thread. It clears the loading flag
 * and then takes one of two paths. With no error, it merges activity.couponList into
 * activity.coupons. With an error, it shows that text in the footer. It then shows or hides the
 * "more" row based on pageKey, refreshes the adapter, and ends the pull-refresh and loading
 * dialog.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class VoucherListResultHandler extends Handler {
	
	final ExchangeVoucherListActivity activity;
	
	VoucherListResultHandler(ExchangeVoucherListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 2:
				activity.loading = false;
				String error = msg.getData()
						.getString("err");
				if(!TextUtils.isEmpty(error)) {
					// An error reaches the footer only when pageKey is empty and isRefresh is
					// false. When isRefresh is true the error is not shown and the current rows
					// stay.
					if(TextUtils.isEmpty(activity.pageKey) && !activity.isRefresh) {
						activity.footerView.setVisibility(View.VISIBLE);
						activity.emptyText.setText(error);
					}
				} else {
					// When isRefresh is false the new page replaces the list; when it is true the
					// new page is appended.
					if(!activity.isRefresh) {
						activity.coupons.clear();
					}
					if(activity.couponList != null) {
						activity.coupons.addAll(activity.couponList);
						// couponList is cleared after copying, so the same batch is never appended
						// twice.
						activity.couponList.clear();
					}
					if(activity.coupons.size() == 0) {
						activity.footerView.setVisibility(View.VISIBLE);
						activity.emptyText.setText("暂无可兑换的代金券");
					} else {
						activity.footerView.setVisibility(View.GONE);
					}
				}
				// 设置更多选项状态
				if(TextUtils.isEmpty(activity.pageKey) || "0".equals(activity.pageKey)) {
					// An empty page key or "0" hides the "more" row; any other key shows it.
					activity.listView.setMoreVisibility(View.GONE);
				} else {
					activity.listView.setMoreVisibility(View.VISIBLE);
				}
				activity.adapter.notifyDataSetChanged();
				if(activity.listView.state == 2) {
					activity.listView.onRefreshComplete();
				}
				if(activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
			break;
		}
	}
}
