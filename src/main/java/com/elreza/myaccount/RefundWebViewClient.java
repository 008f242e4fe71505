/*
 * Follows page loads in RefundWebViewActivity's WebView to drive the progress bar and to react to
 * result pages under baseUrl. A finished successredirect page hides the container and lets
 * handleResult save the session and show the message. It then sets account_refresh_order in the
 * shared preferences, broadcasts com.elreza.refund and closes the activity. A Fail page only gets
 * handleResult when it starts loading, and the activity stays open.
 */
package com.elreza.myaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

class RefundWebViewClient extends WebViewClient {
    RefundWebViewClient(RefundWebViewActivity activity) {
        this.activity = activity;
    }

    final RefundWebViewActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.setProgressBarVisibility(false);
        if (url.startsWith(activity.baseUrl + "/successredirect?")) {
            activity.container.setVisibility(View.GONE);

            try {
                activity.handleResult(url);
            } catch (UnsupportedEncodingException e) {
                
            }
            // commit writes synchronously, so the flag is stored before the broadcast goes out and
            // the activity finishes.
            activity.sharedPrefs.edit().putBoolean("account_refresh_order", true).commit();
            Intent intent = new Intent(
                    "com.elreza.refund");
            activity.sendBroadcast(intent);
            activity.finish();
        }
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.setProgressBarVisibility(true);
        if (url.startsWith(activity.baseUrl + "/Fail?")) {
            try {
                activity.handleResult(url);
            } catch (UnsupportedEncodingException e) {
                
            }

        }
    }
}
