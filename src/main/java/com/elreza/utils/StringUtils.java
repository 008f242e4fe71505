/*
 * Null-tolerant substring helpers, first-letter case changes and MD5 hex hashing. The substring
 * methods return str itself for null or empty input; otherwise they cut at the first or last
 * occurrence of the separator.
 */
package com.elreza.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class StringUtils {
	private static final String EMPTY = "";

	public static String substringBefore(String str, String separator) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(separator)) {
			return str;
		}
		int pos = str.indexOf(separator);
		if (pos == -1) {
			return str;
		}
		return str.substring(0, pos);
	}

	/**
	 * Returns the text between the first open and the next close after it, so "a[b]c" gives "b"; a
	 * missing open gives "", and a missing close returns everything after open.
	 */
	public static String substringBetween(String str, String open, String close) {
		return substringBefore(substringAfter(str, open), close);
	}

	/**
	 * Unlike substringBefore, an empty or missing separator yields "" rather than str.
	 */
	public static String substringAfter(String str, String separator) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		if (TextUtils.isEmpty(separator)) {
			return EMPTY;
		}
		int pos = str.indexOf(separator);
		if (pos == -1) {
			return EMPTY;
		}
		return str.substring(pos + separator.length());
	}

	public static String substringBeforeLast(String str, String separator) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(separator)) {
			return str;
		}
		int pos = str.lastIndexOf(separator);
		if (pos == -1) {
			return str;
		}
		return str.substring(0, pos);
	}

	public static String substringAfterLast(String str, String separator) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		if (TextUtils.isEmpty(separator)) {
			return EMPTY;
		}
		int pos = str.lastIndexOf(separator);
		// A separator at the very end also yields "": "a.b." with "." gives "".
		if (pos == -1 || pos == (str.length() - separator.length())) {
			return EMPTY;
		}
		return str.substring(pos + separator.length());
	}

	/**
	 * str must be non-null and non-empty, since substring(0, 1) throws otherwise.
	 */
	public static String capitalize(String str) {
		str = str.replaceFirst(str.substring(0, 1),
				str.substring(0, 1).toUpperCase());
		return str;
	}

	public static String uncapitalize(String str) {
		str = str.replaceFirst(str.substring(0, 1),
				str.substring(0, 1).toLowerCase());
		return str;
	}

	public static String md5(String sourceStr) {
		// Returns the input unchanged if hashing throws; getBytes uses the platform default
		// charset.
		String resultStr = sourceStr;
		try {
			byte[] temp = sourceStr.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(temp);
			resultStr = StringUtils.bytesToHex(md.digest(), "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultStr;

	}

	public static String bytesToHex(byte[] bt, String splitString) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bt) {
			// Masking maps the signed byte to 0–255, and values under 16 get a leading zero, so
			// each byte becomes two lowercase hex digits: 10 gives "0a" and -1 gives "ff". An MD5
			// digest therefore becomes 32 characters.
			int bc = b & 0xff;
			if (bc < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(bc));
		}
		return sb.toString();
	}
}
