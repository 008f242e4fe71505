/*
 * Produces a Base64 SHA1withRSA signature of a string, using an RSA private key given as Base64
 * PKCS#8 text.
 */
package com.elreza.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	private static final String ALGORITHM_RSA = "RSA";
	private static final String SIGN_ALGORITHM = "SHA1WithRSA";
	/** 字符集 */
	private static final String CHARSET = "UTF-8";

	/**
	 * 签名
	 * 
	 * @param content待签名订单信息
	 * @param priKey商户私钥
	 * @return 签名后的字符串
	 */
	public static String sign(String content, String priKey)  {
		PKCS8EncodedKeySpec priPKCS8;
		String result=null;
		try {
			// Decoding, key-parsing and signing failures are caught and printed, so the caller
			// gets null instead of an exception.
			priPKCS8 = new PKCS8EncodedKeySpec(Base64Utils.decode(priKey));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM_RSA);
			PrivateKey priKeyP = keyf.generatePrivate(priPKCS8);
			java.security.Signature signature = java.security.Signature
					.getInstance(SIGN_ALGORITHM);
			signature.initSign(priKeyP);
			// The content is signed as UTF-8 bytes, so the verifier must use the same encoding.
			signature.update(content.getBytes(CHARSET));
			byte[] signed = signature.sign();
			result=Base64Utils.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
}
