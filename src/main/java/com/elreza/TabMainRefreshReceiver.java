/*
 * Broadcast receiver that, for any intent it gets, has the main tab activity refresh its unread
 * state through refreshUnread.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabMainRefreshReceiver extends BroadcastReceiver {
    final TabMainActivity activity;

    TabMainRefreshReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.refreshUnread();
    }
}
