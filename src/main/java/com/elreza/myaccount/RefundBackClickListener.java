/*
 * Routes a tap on RefundWebViewActivity's back button through its onKeyDown as a back key, which
 * finishes the activity.
 */
package com.elreza.myaccount;

import android.view.KeyEvent;
import android.view.View;

class RefundBackClickListener implements View.OnClickListener {
    RefundBackClickListener(RefundWebViewActivity activity){
        this.activity = activity;
    }
    final RefundWebViewActivity activity;

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
