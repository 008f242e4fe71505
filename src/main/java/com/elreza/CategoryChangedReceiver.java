package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreza.utils.AppConfig;

/**
 * Home页的广播接收程序，滚动到顶部并刷新
 */
class CategoryChangedReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    CategoryChangedReceiver(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	AppConfig.logInfo("changeReceiver", "changeReceiver");
	// Any broadcast here jumps to the top without animation, then refreshes topics; the intent is
	// not read.
	activity.scrollView.scrollTo(0, 0);
	activity.refreshTopics();
    }
}
