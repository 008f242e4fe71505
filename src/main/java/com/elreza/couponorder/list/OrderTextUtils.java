package com.elreza.couponorder.list;

import android.text.TextUtils;

/**
 * 订单列表里显示文字时用: 空值显示为空串.
 */
class OrderTextUtils {

	static String nonEmptyOrEmpty(String text) {
		return TextUtils.isEmpty(text) ? "" : text;
	}
}
