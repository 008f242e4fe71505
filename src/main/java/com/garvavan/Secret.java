/*
 * Singleton ISecret that delegates to Utils. encrypt turns UTF-8 bytes into AES ciphertext written
 * as lowercase hex, and decrypt reverses this, both using a key derived from IMEI and session ID.
 */
package com.garvavan;

public class Secret implements ISecret {
	private Secret() {}

	private static Utils utils;
	private static ISecret instance = new Secret();

	public static ISecret getInstance() {
		// The shared Utils is only created here, so encrypt and decrypt rely on getInstance having
		// run. Each call replaces it with a new one.
		utils = new Utils();
		return instance;
	}

	@Override
	public String encrypt(String requestStr, String imei, String sessionId) {
		String key = utils.createKey(imei, sessionId);
		byte[] byteEncode = null;

		try {
			byteEncode = requestStr.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] byteAES = utils.encrypt(byteEncode, key);
		return utils.byte2hex(byteAES);
	}

	@Override
	public String decrypt(String requestStr, String imei, String sessionId) {
		String strDecrypt = null;
		String key = utils.createKey(imei, sessionId);
		byte[] byteDecrypt = null;

		try {
			byteDecrypt = utils.hex2byte(requestStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		byteDecrypt = utils.decrypt(byteDecrypt, key);

		// Utils.decrypt yields null on any cipher error, so decrypt then returns null.
		if (byteDecrypt != null) {
			try {
				strDecrypt = new String(byteDecrypt, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strDecrypt;
	}
}
