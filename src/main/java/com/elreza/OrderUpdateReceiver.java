package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home页滚动到顶部的广播接收程序
 */
class OrderUpdateReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    OrderUpdateReceiver(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	// Animates only when not already at the top, so a broadcast at scroll 0 does nothing.
	if (activity.scrollView.getScrollY() > 0) {
	    activity.scrollView.smoothScrollTo(0, 0);
	}
    }
}
