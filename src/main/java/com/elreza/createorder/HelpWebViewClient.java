/*
 * Web client for the help page. It shows the page's progress bar, and the window progress
 * indicator, when a page starts loading, and hides both when it finishes. URL loading is left to
 * the default behaviour.
 */
package com.elreza.createorder;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 帮助页面加载网页WebViewClient处理
class HelpWebViewClient extends WebViewClient {
	final CinemaExCodeHelpActivity activity;

	HelpWebViewClient(CinemaExCodeHelpActivity activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String urls) {
		return super.shouldOverrideUrlLoading(view, urls);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Both the view and the window-level progress indicator are toggled together so they never
		// disagree.
		activity.progressBar.setVisibility(View.GONE);
		activity.setProgressBarVisibility(false);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.setProgressBarVisibility(true);
	}
}
