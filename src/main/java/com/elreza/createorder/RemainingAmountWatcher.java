/*
 * Updates the remaining-amount text after the watched text changes. It shows amount − paid −
 * coupon, unless the balance alone already exceeds what is left to pay.
 */
package com.elreza.createorder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

// 还需支付监听
class RemainingAmountWatcher implements TextWatcher {
	final CinemaPayActivity activity;

	RemainingAmountWatcher(CinemaPayActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {
		// A missing coupon or empty face value counts as "0", so parsing never meets an empty
		// string.
		String couponPrice = "0";
		if (activity.coupon != null) {
			couponPrice = activity.coupon.getFaceValue();
			if (!TextUtils.isEmpty(couponPrice)) {

			} else {
				couponPrice = "0";
			}
		}
		// Returns early when the balance exceeds the absolute value of amount − coupon − paid. For
		// example, amount 50, coupon 10, paid 0 gives 40, so a balance of 45 skips the update.
		if (Float.parseFloat(activity.placeResponse.getBalance()) > Float
				.parseFloat(activity.priceFormat.format((Math.abs(Float
						.parseFloat(activity.placeResponse.getAmount())
						- Float.parseFloat(couponPrice) - Float
						.parseFloat(activity.placeResponse.getPayedAmount())))).replaceAll(",", "")))
			return;

		// With a balance of 30 and the same figures, this shows 40; commas from priceFormat are
		// removed before display.
		String remainPay = activity.priceFormat.format(Float
				.parseFloat(activity.placeResponse.getAmount())
				- Float.parseFloat(activity.placeResponse.getPayedAmount())
				- Float.parseFloat(couponPrice));
		activity.remainPayText.setText(remainPay.replaceAll(",", ""));
		activity.remainPayText.setVisibility(View.VISIBLE);
	}

}
