package com.elreza;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elreza.utils.AppUtils;

/**
 * 延迟一秒后加载附带会话ID的链接
 */
class LoadUrlRunnable implements Runnable {
    final InerBrowserActivity activity;

    final String url;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoadUrlRunnable(InerBrowserActivity activity, String url) {
	this.activity = activity;
	this.url = url;
    }

    @Override
    public void run() {
	SystemClock.sleep(1000L);
	// The session id is read from "wowoPrefs" and is empty if never stored; a null or empty result
	// from appendWwsid loads nothing.
	String sessionId = activity.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).getString("sessionid", "");
	String tempUrl = AppUtils.appendWwsid(sessionId, url);

	if (!TextUtils.isEmpty(tempUrl)) {
	    activity.webView.loadUrl(tempUrl);
	}
    }
}
