package com.elreza;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * webView的chrome客户端处理程序
 */
class BrowserChromeClient extends WebChromeClient {
    final InerBrowserActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */

    BrowserChromeClient(InerBrowserActivity activity) {
	this.activity = activity;
    }

    /**
     * All three JavaScript dialog callbacks return the base result unchanged, so alerts, confirms
     * and prompts get the default WebChromeClient handling.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
	return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
	return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
	return super.onJsPrompt(view, url, message, defaultValue, result);
    }

}
