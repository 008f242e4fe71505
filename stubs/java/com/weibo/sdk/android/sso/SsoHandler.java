// Stand-in for the Sina Weibo Android SDK (v2): SsoHandler, sign-in through the Weibo client.
// There is no Weibo client here: authorize() completes, on the main thread, with the test identity
// of the setting stub.weibo.uid (a system property; stub.weibo.token gives its access token), else
// it reports cancelled.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {
	public SsoHandler(Activity activity, Weibo weibo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final String uid = System.getProperty("stub.weibo.uid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uid == null || uid.length() == 0) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("access_token", System.getProperty("stub.weibo.token", "weibotoken" + uid));
				values.putString("expires_in", "86400");
				values.putString("uid", uid);
				listener.onComplete(values);
			}
		});
	}

	/** The answer comes straight to the listener, so there is nothing to hand on. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
