/*
 * Keeps the web screen's progress indicators in step with page loads and stops the web view from
 * following links.
 */
package com.elreza;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LotteryWebViewClient extends WebViewClient {

	final LotteryWebActivity activity;

	LotteryWebViewClient(LotteryWebActivity a){
		this.activity = a;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Returning true without loading anything means links tapped inside the page are ignored.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		// The progress view and the window progress bar are hidden together when a page finishes.
		activity.progressView.setVisibility(View.GONE);
		view.requestLayout();
		activity.setProgressBarVisibility(false);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		activity.progressView.setVisibility(View.VISIBLE);
		activity.setProgressBarVisibility(true);
	}

}
