package com.elreza.pay.quick;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 协议页面加载时显示进度条, 加载完成后隐藏
 */
class DealWebViewClient extends WebViewClient {
	final DealActivity activity;

	DealWebViewClient(DealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		DealActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		DealActivity.getProgressBar(activity).setVisibility(View.GONE);
	}
}
