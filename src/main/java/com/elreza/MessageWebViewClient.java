package com.elreza;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the message view and shows the progress bar while a page loads.
 */
class MessageWebViewClient extends WebViewClient {
	final MessageActivity activity;

	MessageWebViewClient(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		MessageActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		MessageActivity.getProgressBar(activity).setVisibility(View.GONE);
		MessageActivity.setLoaded(activity, true);
	}
}
