package com.elreza.utils;

/**
 * 输入检查
 */
public class InputCheckUtils {

	/**
	 * Chinese characters and full-width symbols cannot be typed into a password.
	 */
	public static boolean isIllegalInput(String input) {
		if (input == null) {
			return false;
		}
		for (int i = 0; i < input.length(); i++) {
			if (Utils.isCjkChar(input.charAt(i))) {
				return true;
			}
		}
		return false;
	}
}
