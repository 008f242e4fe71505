/*
 * Tracks page loads in PhoneWebViewActivity's WebView, showing the progress bar when a page starts
 * and hiding it when it finishes, and recognizes the result pages under bindUrl. A finished
 * success page or a starting failure page hides the container, passes the URL to handleResult and
 * closes the activity. No broadcast is sent here because handleResult sends its own.
 */
package com.elreza.myaccount;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

class PhoneWebViewClient extends WebViewClient {
	PhoneWebViewClient(PhoneWebViewActivity activity) {
		this.activity = activity;
	}
	final PhoneWebViewActivity activity;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		activity.setProgressBarVisibility(false);
		if (url.startsWith(activity.bindUrl+"/55tuan/Success?isOk=1")) {
			activity.container.setVisibility(View.GONE);

			    try {
                    activity.handleResult(url);
                } catch (UnsupportedEncodingException e) {
                    
                }
			    
			activity.finish();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.setProgressBarVisibility(true);
		// The failure address is the same FailurePage path the password flow uses, resolved under
		// bindUrl.
		if (url.startsWith(activity.bindUrl+"/ClientPayPassword/FailurePage.aspx?isOk=0")) {
			activity.container.setVisibility(View.GONE);
			
		    try {
                activity.handleResult(url);
            } catch (UnsupportedEncodingException e) {
                
            }
		    
			activity.finish();
		}
	}

}
