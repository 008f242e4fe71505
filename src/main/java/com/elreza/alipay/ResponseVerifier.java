/*
 * Checks the RSA signature on a payment result string against a public key and reduces the outcome
 * to one of three status codes. The response is split into fields on ";", the result field is
 * unwrapped, and the part before "&sign_type=" is verified against the sign value with
 * RsaSigner2.verify.
 */
package com.elreza.alipay;

import org.json.JSONObject;

public class ResponseVerifier {
	
	/**
	 * Returned by verifySign: 2 for a valid RSA signature, 1 for a bad signature or a non-RSA sign
	 * type, 0 when parsing throws.
	 */
	public static final int STATUS_SUCCESS = 2;
	public static final int STATUS_SIGN_INVALID = 1;
	public static final int STATUS_FAILED = 0;
	
	String response;
	String publicKey;
	
	public ResponseVerifier(String responseText, String publicKey) {
		this.response = responseText;
		this.publicKey = publicKey;
		
	}
	
	/**
	 * Any parse problem, such as a missing result field or no "&sign_type=" marker (indexOf gives
	 * -1 and substring(0, -1) throws), ends in the catch and yields STATUS_FAILED.
	 */
	int verifySign() {
		try {
			JSONObject objContainer =  AlipayDialogs.parseParams(this.response, ";");
			
			String resultRow = objContainer.getString("result");
			// Drops the first and last characters, e.g. {a=1&sign_type="RSA"&sign="x"} becomes
			// a=1&sign_type="RSA"&sign="x".
			resultRow = resultRow.substring(1,resultRow.length()-1);
			
			// 判断签名是否正确
			boolean isSuccess = false;
			int endIndex = resultRow.indexOf("&sign_type=");
			// The signed content is everything before the marker, e.g. a=1 from the example above.
			String signedString = resultRow.substring(0,endIndex);
			
			JSONObject resultJSON = AlipayDialogs.parseParams(resultRow, "&");
			// Quotes are stripped so "RSA" compares equal to RSA.
			String sign_type = resultJSON.getString("sign_type").replace("\"", "");
			String sign = resultJSON.getString("sign").replace("\"", "");
			
			if( sign_type.equalsIgnoreCase("RSA") ) {
			
				isSuccess =  RsaSigner2.verify(signedString, sign, this.publicKey);

				if( isSuccess ) {
					return STATUS_SUCCESS;
				}else {
					return STATUS_SIGN_INVALID;
				}
			}
			
			return STATUS_SIGN_INVALID;
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return STATUS_FAILED;
	}
	
	
	
	

}
