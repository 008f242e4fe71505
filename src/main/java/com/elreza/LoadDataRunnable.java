package com.elreza;

import android.os.SystemClock;

/**
 * 延迟一秒后加载HTML内容
 */
class LoadDataRunnable implements Runnable {
    final InerBrowserActivity activity;

    final String html;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoadDataRunnable(InerBrowserActivity activity, String html) {
	this.activity = activity;
	this.html = html;
    }

    @Override
    public void run() {
	// Blocks the calling thread for one second before touching the WebView.
	SystemClock.sleep(1000L);
	activity.webView.getSettings().setDefaultTextEncodingName("utf-8");
	// The html is wrapped as is, without escaping, in a grey div with 8 px top padding.
	activity.webView.loadDataWithBaseURL("", "<div style=\"padding-top:8px;\"><font color=\"#888888\">"
		+ html + "</font><div>", "text/html", "utf-8", "");
    }
}
