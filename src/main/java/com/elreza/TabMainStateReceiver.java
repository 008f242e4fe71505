/*
 * Broadcast receiver that forwards any intent to the main tab activity's onLoginStateChanged, the
 * same call the handler makes for code 2.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabMainStateReceiver extends BroadcastReceiver {
    final TabMainActivity activity;

    TabMainStateReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onLoginStateChanged();
    }
}
