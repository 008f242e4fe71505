// Stand-in for the Tencent QQ open SDK: UserInfo, the signed-in user's profile. getUserInfo
// answers on the main thread with the nickname of the setting stub.qq.nickname (a system property,
// default "QQ用户"), or an error when nobody is signed in.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token == null || !token.isSessionValid()) {
					listener.onError(new UiError(100030, "未登录", null));
					return;
				}
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0);
					json.put("msg", "");
					json.put("nickname", System.getProperty("stub.qq.nickname", "QQ用户"));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(json);
			}
		});
	}
}
