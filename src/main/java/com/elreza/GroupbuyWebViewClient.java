/*
 * Keeps navigation inside the detail web view by loading each link itself. The web view is hidden
 * and the progress views are shown while a page loads, and the web view is shown again with the
 * progress views hidden when the page finishes.
 */
package com.elreza;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A custom view client implementation for the detail page.
 *
 */
class GroupbuyWebViewClient extends WebViewClient {

	final GroupbuyDetailActivity activity;

	GroupbuyWebViewClient(GroupbuyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

		if (url.startsWith("http://")) {
			// HTTP links are checked first, off the UI thread, and a 404 shows the close notice
			// instead of the page.
			new Thread(new Runnable() {
				public void run() {
					// The status request runs on this worker thread, and its result is applied
					// through view.post because WebView methods must run on the UI thread.
					final int statusCode = activity.getStatusCode(url);
					view.post(new Runnable() {
						public void run() {
							if (statusCode == 404) {
								view.stopLoading();
								activity.reloadText.setVisibility(View.VISIBLE);
								view.setVisibility(View.GONE);
							} else if (!url.startsWith("tel:")) {
								activity.webView.setVisibility(View.GONE);
								view.loadUrl(url);
							}
						}
					});
				}
			}).start();
		} else {
			if (!url.startsWith("tel:")) {
				activity.webView.setVisibility(View.GONE);
				view.loadUrl(url);
			}
		}
		// Returning true stops the WebView from loading the URL by itself, so a tel: link is
		// dropped rather than opened.
		return true;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.secondProgress.setVisibility(View.GONE);
		view.requestLayout();

		activity.setProgressBarVisibility(false);
		activity.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.webView.setVisibility(View.GONE);
		activity.secondProgress.setVisibility(View.VISIBLE);

		activity.setProgressBarVisibility(true);
	}
}
