// Stand-in for the Sina Weibo Android SDK (v2): Weibo, the app key holder that sign-in uses.
package com.weibo.sdk.android;

public class Weibo {
	/** Whether the device is on Wi-Fi; the app sets it before calling the APIs. */
	public static boolean isWifi;

	private static Weibo instance;

	private final String appKey;
	private final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey)) {
			instance = new Weibo(appKey, redirectUrl);
		}
		return instance;
	}
}
