/*
 * Broadcast receiver bound to the main tab activity with an empty onReceive, so broadcasts
 * delivered to it change nothing.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabMainNoopReceiverTwo extends BroadcastReceiver {
    final TabMainActivity activity;

    TabMainNoopReceiverTwo(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
