package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home的城市改变广播接收程序
 */
class LoginFinishedReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoginFinishedReceiver(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	// The city name comes from prefs6 and is empty if none is stored; scroll, topic refresh and
	// data load follow in that order.
	activity.cityView.setText(activity.prefs6.getString("cityname", ""));

	activity.scrollView.scrollTo(0, 0);
	activity.refreshTopics();

	activity.loadData();
    }
}
