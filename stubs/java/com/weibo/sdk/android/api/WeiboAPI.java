// Stand-in for the Sina Weibo Android SDK (v2): WeiboAPI, the base of the API classes. There is no
// Weibo service here: each call answers on a new worker thread, as the SDK's calls do, with the
// JSON Weibo would send, built from the call itself, or with an error when the token is not valid.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public abstract class WeiboAPI {
	protected final Oauth2AccessToken accessToken;

	public WeiboAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/** Runs answer on a worker thread and reports its JSON, or an error for a bad token. */
	protected void request(final Answer answer, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (accessToken == null || !accessToken.isSessionValid()) {
					listener.onError(new WeiboException("expired_token", 21327));
					return;
				}
				String json;
				try {
					json = answer.json();
				} catch (Exception e) {
					listener.onError(new WeiboException(e.getMessage(), 500));
					return;
				}
				listener.onComplete(json);
			}
		}, "weibo-api").start();
	}

	protected interface Answer {
		String json() throws Exception;
	}
}
