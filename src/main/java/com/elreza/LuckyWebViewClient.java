/*
 * Sends draw-page navigation through a status check, hides the loading layout when a page
 * finishes, and drives the window progress bar.
 */
package com.elreza;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LuckyWebViewClient extends WebViewClient {

	final LuckyActivity activity;

	LuckyWebViewClient(LuckyActivity a){
		this.activity = a;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

		// An http link whose address returns 404 stops loading and shows the unavailable state in
		// place of the page; the address is checked off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				// Links that are not http, https included, skip the network check and get -1.
				final int statusCode = url.startsWith("http://") ? activity.getUrlStatusCode(url) : -1;
				view.post(new Runnable() {
					public void run() {
						if (statusCode == 404) {
							view.stopLoading();
							activity.loadingLayout.setVisibility(View.VISIBLE);
							activity.loadingText.setText(R.string.content_unavailable);
							activity.loadingProgress.setVisibility(View.GONE);
							view.setVisibility(View.GONE);
						} else if (!url.startsWith("tel:")){
							view.loadUrl(url);
						}
					}
				});
			}
		}).start();

		// Returning true stops the WebView from loading the url itself; loading happens later
		// through the posted runnable.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		activity.loadingLayout.setVisibility(View.GONE);
		view.requestLayout();
		activity.setProgressBarVisibility(false);

		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		activity.setProgressBarVisibility(true);
	}

}
