package com.elreza.pay.quick;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 真实姓名按字节计长度(汉字算两个), 最多20个字节
 */
class LengthInputFilter implements InputFilter {
	private static final int MAX = 20;
	final CreditCardActivity activity;

	LengthInputFilter(CreditCardActivity activity) {
		this.activity = activity;
	}

	private static int length(CharSequence s, int start, int end) {
		int len = 0;
		for (int i = start; i < end; i++) {
			len += s.charAt(i) < 128 ? 1 : 2;
		}
		return len;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int keep = MAX - (length(dest, 0, dest.length()) - length(dest, dstart, dend));
		int i = start;
		while (i < end) {
			int c = source.charAt(i) < 128 ? 1 : 2;
			if (keep < c) {
				break;
			}
			keep -= c;
			i++;
		}
		if (i == end) {
			return null;
		}
		return source.subSequence(start, i);
	}
}
