/*
 * Broadcast receiver bound to the main tab activity whose onReceive does nothing, so any broadcast
 * it gets has no effect.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabMainNoopReceiverOne extends BroadcastReceiver {
    final TabMainActivity activity;

    TabMainNoopReceiverOne(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
