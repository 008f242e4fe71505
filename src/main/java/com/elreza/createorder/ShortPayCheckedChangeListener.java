package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

/**
 * 是否使用余额 when the balance may fall short: with the balance checked, the other pay methods show
 * only for what the balance does not cover (total - paid before - voucher - balance); unchecked,
 * they show for the whole rest. Without a pay password the set-password dialog opens first.
 */
class ShortPayCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final PayWithBalanceShortActivity activity;

	ShortPayCheckedChangeListener(PayWithBalanceShortActivity activity) {
		this.activity = activity;
	}

	private static float amount(String value) {
		return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		float cou = activity.coupon == null ? 0 : amount(activity.coupon.getFaceValue());
		float remain = amount(PayWithBalanceShortActivity.getTotalMoney(activity))
				- amount(PayWithBalanceShortActivity.getLastPaid(activity)) - cou;
		View payLayout = PayWithBalanceShortActivity.getPayLayout(activity);
		View needPayLayout = PayWithBalanceShortActivity.getNeedPayLayout(activity);
		if (isChecked) {
			if (!"1".equals(PayWithBalanceShortActivity.getOrderResponse(activity).getHasPayPwd())) {
				PayWithBalanceShortActivity.showPasswordDialog(activity);
			}
			float balance = amount(PayWithBalanceShortActivity.getBalanceAmount(activity));
			if (remain <= balance) {
				payLayout.setVisibility(View.GONE);
				needPayLayout.setVisibility(View.GONE);
			} else {
				payLayout.setVisibility(View.VISIBLE);
				needPayLayout.setVisibility(View.VISIBLE);
				PayWithBalanceShortActivity.getNeedPayLabel(activity).setText("您还需支付:");
				PayWithBalanceShortActivity.getPayAmountText(activity).setText(
						PayWithBalanceShortActivity.getDecimalFormat(activity).format(remain - balance));
			}
		} else {
			payLayout.setVisibility(View.VISIBLE);
			if (cou > 0) {
				needPayLayout.setVisibility(View.VISIBLE);
				PayWithBalanceShortActivity.getExtraLayout(activity).setVisibility(View.VISIBLE);
				PayWithBalanceShortActivity.getNeedPayLabel(activity).setText("您还需支付:");
				PayWithBalanceShortActivity.getPayAmountText(activity).setText(
						PayWithBalanceShortActivity.getDecimalFormat(activity).format(remain));
			} else {
				needPayLayout.setVisibility(View.GONE);
			}
		}
	}
}
