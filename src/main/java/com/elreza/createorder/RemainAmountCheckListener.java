/*
 * Balance checkbox listener for CommonPayActivity. On each change it recomputes the amount still
 * due as order amount minus used balance minus the selected coupon's face value, and also minus
 * the balance when the box is checked. It then shows or hides that amount.
 */
package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.elreza.R;
import com.elreza.couponorder.list.OrderListUtils;

class RemainAmountCheckListener implements CompoundButton.OnCheckedChangeListener {

	final CommonPayActivity activity;
	
	RemainAmountCheckListener(CommonPayActivity act){
		activity = act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Changes made while the box is unclickable, such as PayOptionDisableReceiver's uncheck,
		// are ignored, so the display that receiver set stays as it is.
		if (!activity.balanceCheckBox.isClickable()) {
			return;
		}
		// No coupon, or an empty face value, counts as "0"; that exact string is tested later to
		// tell whether a coupon applies.
		String couponAmount = "0";
		if (activity.selectedCoupon != null) {
			couponAmount = activity.selectedCoupon.getFaceValue();
			if (TextUtils.isEmpty(couponAmount)) {
				couponAmount = "0";
			}
		}
		String result = "";
		if (activity.balanceCheckBox.isChecked()) {
			String strIsSetPaymentPassword = activity.orderResponse.getHasPayPwd();
			// Without a payment password, the dialog to set one is shown, yet the amount is still
			// computed as if the balance were used.
			if (!TextUtils.isEmpty(strIsSetPaymentPassword) && strIsSetPaymentPassword.equals("1")) {
				activity.balanceCheckBox.setButtonDrawable(R.drawable.balance_check_selected);
				// Example: order 50, used 0, coupon 5 and balance 20 give 25. Commas from number
				// grouping are removed so Float.parseFloat can read the result again.
				result = activity.decimalFormat.format(Float.parseFloat(activity.orderAmount) - Float.parseFloat(activity.usedBalance) - Float.parseFloat(couponAmount)
						- Float.parseFloat(activity.balance)).replaceAll(",", "");
			} else {
				// 设置支付密码
				OrderListUtils.showPasswordDialog(activity.context, activity.balanceCheckBox); 
				result = activity.decimalFormat.format(Float.parseFloat(activity.orderAmount) - Float.parseFloat(activity.usedBalance) - Float.parseFloat(couponAmount)
						- Float.parseFloat(activity.balance)).replaceAll(",", "");
			}
		} else {
			result = activity.decimalFormat.format(Float.parseFloat(activity.orderAmount) - Float.parseFloat(activity.usedBalance) - Float.parseFloat(couponAmount)).replaceAll(",",
					"");
			activity.balanceCheckBox.setButtonDrawable(R.drawable.balance_check_normal);
		}
		// Zero or a negative result means nothing is left to pay, so both the text and its layout
		// are hidden.
		if (Float.parseFloat(result) <= 0) {
			activity.needToPayText.setVisibility(View.GONE);
			activity.needToPayLayout.setVisibility(View.GONE);
		} else {
			activity.needToPayText.setText("您还需支付：" + result.replaceAll(",", ""));
			// Without a coupon, the amount text shows only while the balance box is checked; with
			// a coupon it always shows.
			if (couponAmount.equals("0")) {
				if (activity.balanceCheckBox != null) {
					if (activity.balanceCheckBox.isChecked()) {
						activity.needToPayText.setVisibility(View.VISIBLE);
					} else {
						activity.needToPayText.setVisibility(View.GONE);
					}
				} else {
					activity.needToPayText.setVisibility(View.GONE);
				}
			} else {
				activity.needToPayText.setVisibility(View.VISIBLE);
			}
			activity.needToPayLayout.setVisibility(View.VISIBLE);
		}
	}

}
