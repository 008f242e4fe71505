package com.elreza.utils;

import android.text.TextUtils;

/**
 * XML字符处理
 */
public class XmlCharUtils {

	/**
	 * 字符串中是否包含有非xml支持的字符
	 * 
	 * @param text
	 *            字符串
	 */
	public static boolean hasInvalidChar(String text) {
		boolean hasInvalidChar = false;

		// Null or empty text is reported as having no invalid characters.
		if (!TextUtils.isEmpty(text)) {
			int count = text.length();
			for (int i = 0; i < count; i++) {
				char tmpchar = text.charAt(i);
				if (!isValidXmlChar(tmpchar)) {
					hasInvalidChar = true;
					break;
				}
			}
		}

		return hasInvalidChar;
	}

	private static boolean isValidXmlChar(char tmpchar) {
		return (tmpchar == 0x9) || (tmpchar == 0xA) || (tmpchar == 0xD)
				|| ((tmpchar >= 0x20) && (tmpchar <= 0xD7FF))
				|| ((tmpchar >= 0xE000) && (tmpchar <= 0xFFFD))
				|| ((tmpchar >= 0xD800) && (tmpchar <= 0xDFFF));
	}

	/**
	 * 移除字符串中非xml支持的字符
	 * 
	 * @param text
	 *            字符串
	 */
	public static String removeInvalidChars(String text) {

		// Null, empty or already valid text is returned as the same instance, with no copy made.
		if (!hasInvalidChar(text)) {
			return text;
		}

		StringBuilder buffer = null;
		int count = text.length();
		for (int i = 0; i < count; i++) {
			char tmpchar = text.charAt(i);
			if (isValidXmlChar(tmpchar)) {
				if (buffer == null) {
					// Sized to the full input, since at most every character is kept.
					buffer = new StringBuilder(text.length());
				}
				buffer.append(tmpchar);
			}
		}

		// A new string is built only when at least one character was dropped.
		if (buffer == null) {
			text = "";
		} else if (buffer.length() != count) {
			text = buffer.toString();
		}

		return text;
	}
}
