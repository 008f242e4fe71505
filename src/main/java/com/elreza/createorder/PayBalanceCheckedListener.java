/*
 * Recomputes the "还需支付" (still to pay) amount when the wallet-balance box changes. When checked,
 * it also requires a payment password to be set, opening the set-password dialog if not. It reads
 * amount, paid amount and balance from placeResponse, plus the coupon face value, unitPrice and
 * the seat count from CinemaPayActivity. It writes remainPayText and payLayout.
 */
package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.elreza.R;

// 账户余额改变事件监听
class PayBalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CinemaPayActivity activity;

	PayBalanceCheckedListener(CinemaPayActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A non-clickable box means balance payment is disabled, so changes then leave the
		// displayed amount alone.
		if (activity.walletCheckBox.isClickable()) {
			String surplusBalance = "";
			// A missing coupon or an empty face value counts as "0", so the subtraction below
			// never parses an empty string.
			String couponPrice = "0";
			if (activity.coupon != null) {
				couponPrice = activity.coupon.getFaceValue();
				if (!TextUtils.isEmpty(couponPrice)) {

				} else {
					couponPrice = "0";
				}
			}
			if (activity.walletCheckBox.isChecked()) {
				// Only "1" counts as a set password; anything else opens the set-password dialog,
				// though the amount is still computed with the balance deducted.
				String isCheckedPayPwd = activity.placeResponse.getHasPayPwd();
				if (!TextUtils.isEmpty(isCheckedPayPwd)
						&& isCheckedPayPwd.equals("1")) {// 已经设置过支付密码
					activity.walletCheckBox.setButtonDrawable(R.drawable.checkbox_on);
					// Checked: amount − coupon − paid − balance − unitPrice × seats. For example,
					// amount 50, coupon 10, paid 0, balance 15 and a seat term of 0 gives 25. The
					// value is formatted by priceFormat with commas removed so it can be parsed
					// again.
					surplusBalance = activity.priceFormat.format(Float
							.parseFloat(activity.placeResponse.getAmount())
							- Float.parseFloat(couponPrice)
							- Float.parseFloat(activity.placeResponse
									.getPayedAmount())
							- Float.parseFloat(activity.placeResponse.getBalance())
							- Float.parseFloat(activity.unitPrice)
							* activity.countSeats(activity.movieCodes))
							.replaceAll(",", "");
				} else {// 未设置支付密码才需要设置支付密码
					activity.showSetPasswordDialog();
					surplusBalance = activity.priceFormat
							.format(Float
									.parseFloat(activity.placeResponse.getAmount())
									- Float.parseFloat(couponPrice)
									- Float.parseFloat(activity.placeResponse
											.getPayedAmount())
									- Float.parseFloat(activity.placeResponse
											.getBalance())
									- Float.parseFloat(activity.unitPrice)
									* activity.countSeats(activity.movieCodes))
							.replaceAll(",", "");
				}
			} else {
				// Unchecked: the same sum without the balance, so with the figures above it is 40;
				// the box also shows the off drawable.
				surplusBalance = activity.priceFormat
						.format(Float.parseFloat(activity.placeResponse
								.getAmount())
								- Float.parseFloat(activity.placeResponse
										.getPayedAmount())
								- Float.parseFloat(couponPrice)
								- Float.parseFloat(activity.unitPrice)
								* activity.countSeats(activity.movieCodes))
						.replaceAll(",", "");
				activity.walletCheckBox.setButtonDrawable(R.drawable.checkbox_off);
			}
			// Zero or less means the balance and coupon cover everything: the text shows ￥0 and
			// the extra payment-method area is hidden.
			if (Float.parseFloat(surplusBalance) <= 0.0f) {
				activity.remainPayText.setText("您还需支付：￥0");
				activity.payLayout.setVisibility(View.GONE);
			} else {
				activity.remainPayText.setText("您还需支付：￥"
						+ surplusBalance.replaceAll(",", ""));
				activity.payLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
