package com.elreza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elreza.alipay.AlipayDialogs;
import com.elreza.couponorder.list.CouponListActivity;
import com.elreza.entity.ContactInfo;
import com.elreza.utils.AppConfig;

class BuyWebViewClient extends WebViewClient {
    final BuyActivity buyActivity;

    BuyWebViewClient(BuyActivity buyActivity2) {
        buyActivity = buyActivity2;
    }
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // Keeps the session id from the URL, broadcasts "close" on com.elreza.wowo10002, then
        // finishes.
        if (url.startsWith("http://com.55.pay/continuebuy")) {
            buyActivity.saveSessionId(url);
            Intent staticintent = new Intent("com.elreza.wowo10002");
            staticintent.putExtra("state", "close");
            buyActivity.sendBroadcast(staticintent);
            buyActivity.finish();
            result = true;
        } else if (url.startsWith("http://com.55.pay/wowoconpon")) {
            buyActivity.saveSessionId(url);
            Intent staticintent = new Intent("com.elreza.wowo10002");
            staticintent.putExtra("state", "close");
            buyActivity.sendBroadcast(staticintent);
            Intent intent = new Intent(buyActivity, CouponListActivity.class);
            intent.putExtra("see", true);
            intent.putExtra("os", "1");
            intent.putExtra("from", true);
            buyActivity.startActivity(intent);
            buyActivity.finish();
            result = true;
        } else if (url.startsWith("http://com.55.pay/login")) {
            // The login screen is tagged with enter=webview, and the buy activity is not finished
            // here.
            Intent intent = new Intent(buyActivity, LoginRegActivity.class);
            intent.putExtra("enter", "webview");
            buyActivity.startActivity(intent);
            result = true;
        } else if (url.startsWith("http://com.55.pay/client")) {
            // The flag works as a one-shot guard: it is cleared before parsing, so a repeated
            // client URL is ignored until something sets the flag again.
            if (AppConfig.paymentPending) {
                AppConfig.paymentPending = false;
                int wwsidIndex = url.indexOf("wwsid=");
                // The session id runs from after wwsid= to the next '&' or the end of the URL. For
                // example, '...client?wwsid=ab12&orderid=9' stores 'ab12' under sessionid.
                if (wwsidIndex > 0) {
                    wwsidIndex += "wwsid=".length();
                    String wwsid = url.substring(wwsidIndex).trim();
                    int ampIndex = wwsid.indexOf("&");
                    if (ampIndex >= 0) {
                        wwsid = wwsid.substring(0, ampIndex);
                    }
                    if (wwsid.length() > 0) {
                        buyActivity.prefs3.edit().putString("sessionid", wwsid)
                                .commit();
                    }
                }
                int orderIndex = url.indexOf("orderid=");
                // orderid takes everything to the end of the URL, including any later parameters;
                // in the example above it is '9'. The value is carried to the payment task in a
                // new ContactInfo through its email field.
                if (orderIndex > 0) {
                    orderIndex += "orderid=".length();
                    String orderId = url.substring(orderIndex);
                    if (orderId.length() > 0) {
                        buyActivity.buyOrder = new ContactInfo();
                        buyActivity.buyOrder.setEmail(orderId);
                    }
                }
                Object[] args = { buyActivity.context, buyActivity.buyOrder };
                ConnectivityManager connManager = (ConnectivityManager) buyActivity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connManager.getActiveNetworkInfo();
                // buyOrder keeps its previous value when the URL has no orderid. Without a network
                // the flag is set back to true so the same client URL can be handled again, and a
                // dialog reports the network error.
                if (network != null) {
                    buyActivity.new PayOrderTask().execute(buyActivity.buyOrder);
                } else {
                    AppConfig.paymentPending = true;
                    AlipayDialogs
                            .showMessage((Activity) buyActivity.context, "提示",
                                    "网络异常，请稍后重试!",
                                    R.drawable.alertIcon);
                }
            }
            // The client URL is consumed even when the flag was false, so the WebView never
            // navigates to it.
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }
    public void onPageFinished(WebView view, String url) {
        buyActivity.progressBar.setVisibility(View.GONE);
        // Both the layout's progress bar and the window's progress indicator are toggled, here and
        // in onPageStarted.
        buyActivity.setProgressBarVisibility(false);
    }
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        buyActivity.progressBar.setVisibility(View.VISIBLE);
        buyActivity.setProgressBarVisibility(true);
    }
}
