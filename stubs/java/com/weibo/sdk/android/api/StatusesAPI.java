// Stand-in for the Sina Weibo Android SDK (v2): StatusesAPI, posting a status (with or without a
// picture). The answer is the posted status as Weibo returns it.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class StatusesAPI extends WeiboAPI {
	private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		post(content, null, listener);
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		post(content, file, listener);
	}

	private void post(final String content, final String file, RequestListener listener) {
		request(new Answer() {
			@Override
			public String json() throws Exception {
				if (content == null || content.length() == 0) {
					throw new IllegalArgumentException("content is empty");
				}
				if (file != null && !new File(file).isFile()) {
					throw new IllegalArgumentException("no picture at " + file);
				}
				long id = lastId.incrementAndGet();
				JSONObject status = new JSONObject();
				status.put("id", id);
				status.put("idstr", String.valueOf(id));
				status.put("text", content);
				if (file != null) {
					status.put("original_pic", new File(file).getName());
				}
				return status.toString();
			}
		}, listener);
	}
}
