package com.elreza.pay.quick;

import android.widget.CompoundButton;

import com.elreza.R;

/**
 * 同意协议的勾选框: 勾选和未勾选显示不同的图标
 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CreditCardActivity activity;

	AgreeCheckListener(CreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CreditCardActivity.getAgreeCheckBox(activity).setBackgroundResource(
				isChecked ? R.drawable.icon_yixuanze : R.drawable.icon_weixuanze);
	}
}
