package com.elreza.alipay;

import android.util.Base64;

/**
 * 签名与验签用的 Base64 编解码 (不换行).
 */
public class Base64Utils {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
