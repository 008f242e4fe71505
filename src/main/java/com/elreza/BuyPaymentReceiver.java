/*
 * Broadcast receiver that, on any broadcast, reloads the buy page in the BuyActivity's WebView. It
 * builds the URL from the stored session id and the activity's buy URL extra.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elreza.utils.AppUtils;

class BuyPaymentReceiver extends BroadcastReceiver {

    final BuyActivity activity;

    BuyPaymentReceiver(BuyActivity buyActivity) {
        activity = buyActivity;
    }
    public void onReceive(Context context, Intent intent) {
        String sessionId = activity.prefs3.getString("sessionid", "");
        String url = AppUtils.appendWwsid(sessionId, activity.buyUrlExtra);
        // No load happens when AppUtils.appendWwsid returns an empty or null URL.
        if (!TextUtils.isEmpty(url)) {
            activity.webView.loadUrl(url);
        }
    }
}
