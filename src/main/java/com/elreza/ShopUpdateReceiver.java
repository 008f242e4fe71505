package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home的空广播接收程序
 */
class ShopUpdateReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    ShopUpdateReceiver(HomeActivity activity) {
	this.activity = activity;
    }

    /**
     * The intent is ignored; receiving this broadcast has no effect on the activity.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
	// 这里什么都不做
    }
}
