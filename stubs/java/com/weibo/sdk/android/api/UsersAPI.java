// Stand-in for the Sina Weibo Android SDK (v2): UsersAPI.show, a user's profile. The name is the
// one of the setting stub.weibo.name (a system property), default "微博用户" and the uid.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI extends WeiboAPI {
	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void show(final long uid, RequestListener listener) {
		request(new Answer() {
			@Override
			public String json() throws Exception {
				JSONObject user = new JSONObject();
				user.put("id", uid);
				user.put("idstr", String.valueOf(uid));
				user.put("name", System.getProperty("stub.weibo.name", "微博用户" + uid));
				return user.toString();
			}
		}, listener);
	}
}
