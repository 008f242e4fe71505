/*
 * Applies results on the vouchers screen. Message 1 acts as a back key press. Message 2 follows a
 * coupon load: it merges displayedCoupons into coupons, sets the footer hint, and shows or hides
 * the load-more footer from statusMessage. It also marks the previously chosen coupon and ends the
 * list's loading state and the loading dialog.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class VouchersHandler extends Handler {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VouchersActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VouchersHandler(VouchersActivity activity) {
		super();
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	public void handleMessage(Message message) {
		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		switch (message.what) {
		case 1:
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
					KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case 2:
			// isLoading is cleared first, so a new load can start whatever the outcome.
			activity.isLoading = false;
			String errorInfo = message.getData().getString("err");
			if (!TextUtils.isEmpty(errorInfo)) {
				// An error shows only when statusMessage is empty and forceRefresh is off.
				// Otherwise the coupons already listed stay, and no error hint is shown.
				if (TextUtils.isEmpty(activity.statusMessage)
						&& !activity.forceRefresh) {
					activity.footerLayout.setVisibility(View.VISIBLE);
					activity.hintView.setText(errorInfo);
				}
			} else {
				// forceRefresh keeps the current coupons and appends the new ones; without it the
				// list is replaced. displayedCoupons is emptied after the copy, so its entries are
				// not added twice.
				if (!activity.forceRefresh) {
					activity.coupons.clear();
				}
				if (activity.displayedCoupons != null) {
					activity.coupons.addAll(activity.displayedCoupons);
					activity.displayedCoupons.clear();
				}

				if (activity.coupons.size() == 0) {
					activity.footerLayout.setVisibility(View.VISIBLE);
					activity.hintView.setText(R.string.noVouchers);
				} else {
					activity.footerLayout.setVisibility(View.GONE);
				}
			}

			activity.couponList.onLoadMoreComplete();

			// useButton is hidden when there are no coupons, but it is not shown again here when
			// coupons arrive.
			if (activity.coupons.size() == 0) {
				activity.useButton.setVisibility(View.GONE);
			}

			// The load-more footer shows while statusMessage is non-empty and not "0".
			if (!TextUtils.isEmpty(activity.statusMessage)
					&& !"0".equals(activity.statusMessage)) {
				activity.couponList.setFooterVisibility(View.VISIBLE);
			} else {
				activity.couponList.setFooterVisibility(View.GONE);
			}

			// mark the previously chosen coupon as selected
			if (activity.coupon != null) {
				// The loop has no break, so if several coupons share the chosen id, the last one
				// ends up selected.
				for (int i = 0; i < activity.coupons.size(); i++) {
					if (activity.coupons.get(i).getCouponId()
							.equals(activity.coupon.getCouponId())) {
						activity.adapter.setSelectedPosition(i);
					}
				}
			}
			activity.adapter.notifyDataSetChanged();
			if (activity.couponList.state == 2) {
				activity.couponList.onRefreshComplete();
			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
