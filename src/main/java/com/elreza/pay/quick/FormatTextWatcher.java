package com.elreza.pay.quick;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号每四位加一个空格
 */
class FormatTextWatcher implements TextWatcher {
	final CreditCardActivity activity;
	final EditText input;

	FormatTextWatcher(CreditCardActivity activity, EditText input) {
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
		String digits = s.toString().replaceAll(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		String formatted = sb.toString();
		if (!formatted.equals(s.toString())) {
			// 重新设置文本会再次回调本方法, 此时内容相同不再处理
			input.setText(formatted);
			input.setSelection(formatted.length());
		}
	}
}
