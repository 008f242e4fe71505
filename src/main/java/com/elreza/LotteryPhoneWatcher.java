package com.elreza;

import android.text.Editable;
import android.text.TextWatcher;

import com.elreza.utils.AppUtils;

/**
 * 手机号输入框：号码完整时才能提交
 */
class LotteryPhoneWatcher implements TextWatcher {

	final LotteryActivity activity;

	LotteryPhoneWatcher(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		LotteryActivity.getContinueButton(activity).setEnabled(AppUtils.isMobileNumber(s.toString().trim()));
	}
}
