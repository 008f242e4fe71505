package com.elreza.pay.quick;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 内容变化时清除验证码输入框的错误提示
 */
class PayTextWatcher implements TextWatcher {
	final CheckMessageActivity activity;

	PayTextWatcher(CheckMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		CheckMessageActivity.getValidateCodeEdit(activity).setError(null);
	}
}
