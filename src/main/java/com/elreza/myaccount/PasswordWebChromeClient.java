/*
 * WebChromeClient for PasswordWebViewActivity whose alert, confirm and prompt overrides all call
 * straight through to the base class, so JavaScript dialogs on the password page keep the default
 * WebView behavior. It holds a reference to the activity it was built for.
 */
package com.elreza.myaccount;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PasswordWebChromeClient extends WebChromeClient {
	PasswordWebChromeClient(PasswordWebViewActivity activity) {
		this.activity = activity;
	}
	final PasswordWebViewActivity activity;

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
