/*
 * WebChromeClient for RefundWebViewActivity. Every override calls straight through to the base
 * class, so page behavior matches a plain WebChromeClient. This covers the JavaScript alert,
 * confirm, prompt and before-unload dialogs as well as showing or hiding a custom full-screen
 * view.
 */
package com.elreza.myaccount;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RefundWebChromeClient extends WebChromeClient {
    RefundWebChromeClient(RefundWebViewActivity activity) {
        this.activity = activity;
    }
    final RefundWebViewActivity activity;

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
            JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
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

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }
}
