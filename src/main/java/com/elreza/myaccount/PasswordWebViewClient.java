/*
 * Watches navigation in PasswordWebViewActivity's WebView to show the progress bar while a page
 * loads and to detect the server's result pages under payPasswordUrl. A finished success page and
 * a starting failure page both pass the URL to handleResult, hide the container, send the
 * com.elreza.setpassword broadcast and close the activity. The back extra is false for success and
 * true for failure.
 */
package com.elreza.myaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

class PasswordWebViewClient extends WebViewClient {
	PasswordWebViewClient(PasswordWebViewActivity activity) {
		this.activity = activity;
	}

	final PasswordWebViewActivity activity;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		activity.setProgressBarVisibility(false);
		// startsWith lets any further query parameters, such as key and msg, follow isOk=1.
		if (url.startsWith(activity.payPasswordUrl+"/55tuan/Success?isOk=1")) {
		    try {
                activity.handleResult(url);
            } catch (UnsupportedEncodingException e) {
                
            }
			activity.container.setVisibility(View.GONE);
			Intent intent = new Intent(
					"com.elreza.setpassword");
			intent.putExtra("back", false);
			activity.sendBroadcast(intent);
			activity.finish();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.setProgressBarVisibility(true);
		// The failure page is matched when loading starts, before its content arrives, and the
		// container is hidden at once.
		if (url.startsWith(activity.payPasswordUrl+"/ClientPayPassword/FailurePage.aspx?isOk=0")) {
			activity.container.setVisibility(View.GONE);

			try {
                activity.handleResult(url);
                Intent intent = new Intent(
                        "com.elreza.setpassword");
                intent.putExtra("back", true);
                activity.sendBroadcast(intent);
            } catch (UnsupportedEncodingException e) {
                
            }

			activity.finish();
		}
	}

}
