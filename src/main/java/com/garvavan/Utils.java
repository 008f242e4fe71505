/*
 * Helpers for the AES scheme used by Secret. They derive a hex key string from session ID and
 * IMEI, stretch a password to a 32-byte AES key, run the cipher, and convert bytes to and from
 * hex. Cipher errors are printed and reported as a null result rather than thrown.
 */
package com.garvavan;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

	/**
	 * 功能描述：加密
	 * @param content 需要加密的内容
	 * @param password  加密密码
	 * @return byte[]
	 */
	public byte[] encrypt(byte[] content, String password) {
		byte[] byteEncrypt = null;
		try {
			SecretKeySpec key = createKey(password);
			// Encrypt and decrypt both request the plain "AES" transformation, so they resolve to
			// the same provider defaults.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byteEncrypt = cipher.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteEncrypt;
	}

	/**
	 * 功能描述：解密
	 * @param requestStr 需要解密的内容
	 * @param password  密码
	 * @return byte[]
	 */
	public byte[] decrypt(byte[] requestStr, String password) {
		byte[] byteDecrypt = null;
		try {
			SecretKeySpec key = createKey(password);
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byteDecrypt = cipher.doFinal(requestStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteDecrypt;
	}

	/**
	 * 功能描述：将二进制转换成16进制
	 * @param buf 
	 * @return String
	 */
	public String byte2hex(byte[] buf) {
		StringBuffer sb = new StringBuffer(buf.length << 1);

		for (int i = 0; i < buf.length; i++) {
			// Masking gives the unsigned value: byte -1 becomes 255, or "ff"; byte 10 gives "a",
			// padded to "0a".
			String s = Integer.toHexString(buf[i] & 0xFF);
			if (s.length() == 1) {
				sb.append("0");
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * 功能描述：将16进制转换为二进制
	 * @param inputString
	 * @return byte[]
	 */
	public byte[] hex2byte(String inputString) {
		if (inputString == null || inputString.length() < 2) {
			return new byte[0];
		}
		// An odd trailing character is ignored: "0aff1" yields two bytes, 0x0a and 0xff.
		final int len = inputString.length() / 2;
		final byte[] ret = new byte[len];
		final String hex = inputString;

		for (int i = 0; i < len; i++) {
			ret[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}

		return ret;
	}

	/**
	 * 功能描述：生成密钥对象
	 * @param password 密码
	 * @return SecretKeySpec
	 */
	public SecretKeySpec createKey(String password) {
		final int keySize = 32;
		SecretKeySpec key = null;
		byte[] byteKey = null;

		if (password == null) {
			password = "";
		}
		StringBuffer sb = new StringBuffer(keySize);

		sb.append(password);
		// Short passwords are padded with '0' and long ones are cut to 32 characters; "abc"
		// becomes "abc" plus 29 zeros. A 32-character hex string gives 32 bytes, an AES-256 key.
		while (sb.length() < keySize) {
			sb.append("0");
		}

		if (sb.length() > keySize) {
			sb.setLength(keySize);
		}

		try {
			byteKey = sb.toString().getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		key = new SecretKeySpec(byteKey, "AES");

		return key;
	}

	/**
	 * 功能描述：创建密钥
	 * @param imei 手机IMEI码
	 * @param sessionId 会话ID
	 * @return String
	 */
	public String createKey(String imei, String sessionId) {
		MessageDigest md5;
		StringBuffer sb = new StringBuffer();
		// The session ID must have at least 19 characters. For a 15-character IMEI, 15 / 2 + 1 = 8
		// leading characters are appended.
		sb.append(sessionId.substring(0, 19));
		sb.append(imei.substring(0, imei.length() / 2 + 1));
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(sb.toString().getBytes("UTF-8"));
			sb.delete(0, sb.length());

			// The 16-byte MD5 digest becomes a 32-character lowercase hex string, exactly the
			// length createKey(String) pads or cuts to.
			byte[] buf = md5.digest();
			sb = new StringBuffer(buf.length << 1);

			for (int i = 0; i < buf.length; i++) {
				String s = Integer.toHexString(buf[i] & 0xFF);
				if (s.length() == 1) {
					sb.append("0");
				}
				sb.append(s);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
