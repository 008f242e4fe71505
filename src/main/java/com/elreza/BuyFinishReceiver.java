/*
 * Broadcast receiver that finishes its BuyActivity on any broadcast it is registered for. The
 * intent's action and extras are not inspected.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BuyFinishReceiver extends BroadcastReceiver {
    final BuyActivity activity;

    BuyFinishReceiver(BuyActivity buyActivity) {
        activity = buyActivity;
    }
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
