package com.elreza;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 内部浏览器的下载监听：下载链接交给系统的浏览器处理
 */
class BrowserDownloadListener implements DownloadListener {

    final InerBrowserActivity activity;

    BrowserDownloadListener(InerBrowserActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
	    String mimetype, long contentLength) {
	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	activity.startActivity(intent);
    }
}
