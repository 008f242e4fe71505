package com.elreza.pay.quick;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elreza.R;

/**
 * 输入内容后去掉输入框的"未填写"提示背景
 */
class InputWatcher implements TextWatcher {
	final CreditCardActivity activity;
	final EditText input;

	InputWatcher(CreditCardActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() > 0) {
			input.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.editshape));
		}
	}
}
