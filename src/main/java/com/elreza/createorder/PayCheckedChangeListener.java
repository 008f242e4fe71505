package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.elreza.entity.Coupon;
import com.elreza.response.PlaceOrderResponse;

/**
 * 是否使用余额: the balance covers the order on this page, so checking it hides the other pay
 * methods; unchecking shows them again with what is left to pay after a voucher. Without a pay
 * password the set-password dialog opens first.
 */
class PayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final PayWithBalanceActivity activity;

	PayCheckedChangeListener(PayWithBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PlaceOrderResponse response = PayWithBalanceActivity.getOrderResponse(activity);
		if (isChecked) {
			if (!"1".equals(response.getHasPayPwd())) {
				PayWithBalanceActivity.showPasswordDialog(activity);
			}
			PayWithBalanceActivity.getPayLayout(activity).setVisibility(View.GONE);
			PayWithBalanceActivity.getNeedPayLayout(activity).setVisibility(View.GONE);
		} else {
			Coupon coupon = PayWithBalanceActivity.getCoupon(activity);
			String cou = coupon == null || TextUtils.isEmpty(coupon.getFaceValue()) ? "0" : coupon.getFaceValue();
			String remainAmount = PayWithBalanceActivity.getDecimalFormat(activity).format(
					Float.parseFloat(response.getAmount()) - (TextUtils.isEmpty(response.getPayedAmount()) ? 0 : Float.parseFloat(response.getPayedAmount()))
							- Float.parseFloat(cou));
			PayWithBalanceActivity.getPayLayout(activity).setVisibility(View.VISIBLE);
			if (Float.parseFloat(cou) > 0) {
				PayWithBalanceActivity.getExtraLayout(activity).setVisibility(View.VISIBLE);
				PayWithBalanceActivity.getNeedPayLayout(activity).setVisibility(View.VISIBLE);
				PayWithBalanceActivity.getNeedPayLabel(activity).setText("您还需支付:");
				PayWithBalanceActivity.getPayAmountText(activity).setText(remainAmount);
			} else {
				PayWithBalanceActivity.getNeedPayLayout(activity).setVisibility(View.GONE);
			}
		}
	}
}
