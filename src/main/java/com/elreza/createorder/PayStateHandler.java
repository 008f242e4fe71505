/*
 * Fills in the pay page once order data arrives, in response to message 1. It reads placeResponse
 * to start the payment countdown and set the order id. It also shows or hides the coupon areas,
 * sets up the wallet box from the balance flags, shows the previously paid and remaining amounts,
 * and builds the payment methods. An empty or negative left time only shows an "order has passed
 * its payment time" toast.
 */
package com.elreza.createorder;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

// 订单支付信息返回后刷新支付页面
class PayStateHandler extends Handler {
	final CinemaPayActivity activity;

	PayStateHandler(CinemaPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			// The left time is in seconds; an empty value or one below 0 means the order can no
			// longer be paid.
			activity.pendingText = activity.placeResponse.getLeftTime();
			activity.enabled = activity.placeResponse.isUseMovieCode();
			if (!TextUtils.isEmpty(activity.pendingText)
					&& Integer.parseInt(activity.pendingText) >= 0) {

				// Seconds are turned into milliseconds with 1-second ticks; for example "120"
				// gives a 120000 ms timer.
				new PaymentCountDownTimer(
						Integer.parseInt(activity.pendingText) * 1000, 1000l,
						activity.cinemaText, activity.payButton, null).start();

				activity.orderId = activity.placeResponse.getOrderId();
				activity.promoLayout.setVisibility(View.VISIBLE);
				// Without movie codes the coupon click area is hidden and the hint reads "使用代金券"
				// (use voucher).
				if (activity.placeResponse.isUseMovieCode()) {
					activity.couponClickArea.setVisibility(View.VISIBLE);
				} else {
					activity.couponClickArea.setVisibility(View.GONE);
					activity.couponHintText.setText("使用代金券");
				}
				if (activity.placeResponse.isUseCoupons()) {
					activity.dashedLine.setVisibility(View.VISIBLE);
					activity.couponArea.setVisibility(View.VISIBLE);
				} else {
					activity.couponArea.setVisibility(View.GONE);
					activity.dashedLine.setVisibility(View.GONE);
				}
				String hasBalance = activity.placeResponse.getUseBalance();
				activity.amountText.setText("余额:￥"
						+ activity.placeResponse.getBalance());
				// Only an empty value or "1" keeps balance payment available. Any other value
				// greys the text and locks the box off.
				if (!TextUtils.isEmpty(hasBalance)
						&& !hasBalance.equals("1")) {
					activity.amountText.setTextColor(Color
							.parseColor("#9c9c9c"));
					activity.walletCheckBox
							.setButtonDrawable(R.drawable.checkbox_off);
					activity.walletCheckBox.setClickable(false);
					activity.walletCheckBox.setChecked(false);
				} else {
					activity.amountText.setTextColor(Color
							.parseColor("#313335"));
					String isSetedWalletPwd = activity.placeResponse
							.getHasPayPwd();
					// The box becomes clickable only if a payment password is already set;
					// otherwise its clickable state is left unchanged.
					if (!TextUtils.isEmpty(isSetedWalletPwd)
							&& isSetedWalletPwd.equals("1")) {
						activity.walletCheckBox.setClickable(true);
					}
				}
				String paying = activity.placeResponse.getPayedAmount();
				// A paid amount of zero or an empty one hides the "already paid last time" label.
				if (!TextUtils.isEmpty(paying)
						&& Float.parseFloat(paying) != 0.0f) {
					activity.payableLabel.setText("您上次已经支付：￥" + paying);
					activity.payableLabel.setVisibility(View.VISIBLE);
				} else {
					activity.payableLabel.setVisibility(View.GONE);
				}
				// Remaining = amount − paid, with an empty paid value counted as 0. For example,
				// 50 with 20 paid shows 30, formatted by priceFormat with commas removed.
				String remainPay = activity.priceFormat.format(Float
						.parseFloat(activity.placeResponse.getAmount())
						- (TextUtils.isEmpty(paying) ? 0.0f : Float
								.parseFloat(paying)));
				activity.remainPayText.setText("您还需支付：￥"
						+ remainPay.replaceAll(",", ""));
				// An empty or zero balance hides both the balance info and the wallet box.
				if (TextUtils.isEmpty(activity.placeResponse
						.getBalance())
						|| (Float.parseFloat(activity.placeResponse
								.getBalance()) == 0.0f)) {
					activity.infoText.setVisibility(View.GONE);
					activity.walletCheckBox.setVisibility(View.GONE);
				}
				if (activity.placeResponse.getPayTypes() != null
						&& activity.placeResponse.getPayTypes().size() > 0) {
					// Payment methods are built first, so a default exists to be selected.
					activity.buildPayMethods();
					activity.selectDefaultPayMethod();
				}
			} else {
				Toast.makeText(activity.context, "订单已经超出了支付时间",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

}
