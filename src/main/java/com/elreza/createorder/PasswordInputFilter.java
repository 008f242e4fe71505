/*
 * Input filter for the payment password field that rejects text AppUtils.isChinese reports as
 * Chinese.
 */
package com.elreza.createorder;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.elreza.utils.AppUtils;

// 支付密码输入文本过滤器
class PasswordInputFilter implements InputFilter {
	final CinemaPayActivity payActivity;
	final EditText inputField;

	PasswordInputFilter(CinemaPayActivity activity, EditText editText) {
		payActivity = activity;
		inputField = editText;
	}

	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Returning "" drops the whole inserted chunk, and the cursor goes back to where the
		// insertion began. Any other input is returned unchanged and so is accepted.
		if (AppUtils.isChinese(source.toString())) {
			inputField.setSelection(dstart);
			source = "";
		}
		return source;
	}
}
