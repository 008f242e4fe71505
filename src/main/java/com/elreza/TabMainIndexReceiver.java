package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreza.view.MainTabHolder;

class TabMainIndexReceiver extends BroadcastReceiver {
    final TabMainActivity activity;

    TabMainIndexReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switches to the tab of the index; -1 (no index) or an index past the tabs is ignored.
        MainTabHolder.tabHost.setCurrentTab(intent.getIntExtra("index", -1));
    }
}
