/*
 * Click handler that sets the shared AppConfig.paymentPending flag and then finishes the
 * BuyActivity.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.AppConfig;

class BuyCloseListener implements View.OnClickListener {
    final BuyActivity activity;

    BuyCloseListener(BuyActivity buyActivity) {
        activity = buyActivity;
    }
    public void onClick(View v) {
        // BuyWebViewClient acts on a client callback URL only while this flag is true.
        AppConfig.paymentPending = true;
        activity.finish();
    }
}
