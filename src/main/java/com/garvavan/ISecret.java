/*
 * Contract for turning a request string into ciphertext and back, with the key derived from the
 * device IMEI and a session ID; decrypt must be given the same pair that encrypt used.
 */
package com.garvavan;

public interface ISecret {
	/**
	 * 功能描述：加密
	 * @param requestStr 需要加密的内容
	 * @param imei 手机imei码
	 * @param sessionId 会话ID
	 * @return String
	 */
	public abstract String encrypt(String requestStr, String imei, String sessionId);
	/**
	 * 功能描述：解密
	 * @param requestStr 需要解密的内容
	 * @param imei 手机imei码
	 * @param sessionId 会话ID
	 * @return String
	 */
	public abstract String decrypt(String requestStr, String imei, String sessionId);
}
