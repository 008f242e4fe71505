/*
 * Chrome client for the help page that passes JavaScript alert, confirm and prompt dialogs to the
 * default WebChromeClient behaviour.
 */
package com.elreza.createorder;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// 帮助页面的WebChromeClient，JS对话框交由默认处理
class HelpChromeClient extends WebChromeClient {
	final CinemaExCodeHelpActivity activity;

	HelpChromeClient(CinemaExCodeHelpActivity activity) {
		this.activity = activity;
	}

	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

}
