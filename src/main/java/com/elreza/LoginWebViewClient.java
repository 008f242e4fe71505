/*
 * Watches page loads in the login web view: it shows the loading view when a page starts, hides it
 * when the page finishes, and passes every URL to LoginRegActivity.handleUrl.
 */
package com.elreza;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginWebViewClient extends WebViewClient {

	final LoginRegActivity activity;
	
	LoginWebViewClient(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);

		// A finished URL containing access_denied counts as a failed login, and handleUrl still
		// runs afterwards.
		if (url.contains("access_denied")) {
			activity.onLoginFailed();
		}

		LoginRegActivity.handleUrl(activity, url);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// handleUrl's return value decides whether the web view skips loading the URL itself.
		return LoginRegActivity.handleUrl(activity, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LoginRegActivity.handleUrl(activity, url);
		activity.loadingView.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

}
