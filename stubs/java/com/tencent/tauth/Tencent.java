// Stand-in for the Tencent QQ open SDK: Tencent, the entry point for QQ sign-in and QZone share.
// There is no QQ here. login() completes, on the main thread, with the test identity of the
// setting stub.qq.openid (a system property; stub.qq.token gives its access token), else it
// reports cancelled. shareToQzone reports the share done, as the SDK does when the user has
// shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final QQToken token;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Tencent(String appId) {
		this.token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final String openId = System.getProperty("stub.qq.openid");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (openId == null || openId.length() == 0) {
					listener.onCancel();
					return;
				}
				String accessToken = System.getProperty("stub.qq.token", "qqtoken" + openId);
				token.setOpenId(openId);
				token.setAccessToken(accessToken);
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0);
					json.put("openid", openId);
					json.put("access_token", accessToken);
					json.put("expires_in", "7776000");
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(json);
			}
		});
		return 0;
	}

	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0);
				} catch (JSONException e) {
					// cannot happen with a constant key
				}
				listener.onComplete(json);
			}
		});
	}

	/** Results come through the listeners directly, so there is nothing to hand on. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
