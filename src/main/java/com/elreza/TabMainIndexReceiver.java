package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabMainIndexReceiver extends BroadcastReceiver {
    final TabMainActivity activity;

    TabMainIndexReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the index with default -1, but the value is discarded.
        intent.getIntExtra("index", -1);
    }
}
