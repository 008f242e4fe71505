// Stand-in for the Sina Weibo Android SDK (v2): Oauth2AccessToken, an access token and the time
// it expires (expiresIn is in seconds from now).
package com.weibo.sdk.android;

public class Oauth2AccessToken {
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token == null ? "" : token;
		setExpiresIn(expiresIn);
	}

	public boolean isSessionValid() {
		return token.length() > 0 && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? "" : token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setExpiresIn(String expiresIn) {
		if (expiresIn != null && expiresIn.length() > 0 && !"0".equals(expiresIn)) {
			try {
				expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
			} catch (NumberFormatException e) {
				expiresTime = 0;
			}
		}
	}
}
