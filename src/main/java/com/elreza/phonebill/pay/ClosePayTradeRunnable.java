/*
 * Runs off the main thread to ask the server, through the API singleton, to cancel an order by its
 * id. An empty or null id skips the call, and any exception is only printed, so the caller never
 * learns whether the cancel worked.
 */
package com.elreza.phonebill.pay;

import android.text.TextUtils;

import api.WowoApi;

class ClosePayTradeRunnable implements Runnable {
    final PhoneBillPayActivity activity;
    final String url;

    ClosePayTradeRunnable(PhoneBillPayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(url)) {

                WowoApi
                        .getInstance()
                        .cancelMaidan(
                                activity.context,
                                url,
                                "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
