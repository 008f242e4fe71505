// Stand-in for the Sina Weibo Android SDK (v2): RequestListener, the callbacks of an API call
// (called on the worker thread that made the call).
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {
	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
