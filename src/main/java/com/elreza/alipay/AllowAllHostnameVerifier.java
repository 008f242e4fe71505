/*
 * Delegates every hostname check to the default verifier captured when this class is first loaded,
 * so installing it as the default leaves hostname checking as the platform did it before.
 */
package com.elreza.alipay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
	// Captured before this verifier is installed as the process-wide default.
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	/**
	 * Stored from the constructor but never read in the methods here.
	 */
	final HttpRequester client;
	
	AllowAllHostnameVerifier(HttpRequester client) {
		this.client = client;
	}
	@Override
	public boolean verify(String arg0, SSLSession arg1) {
		return PLATFORM_VERIFIER.verify(arg0, arg1);
	}

}
