/*
 * Picks the next screen from the message's what code: 0 for CustomerListView, 1 for
 * NavigationActivity, 2 for TabMainActivity. It starts that screen with FLAG_ACTIVITY_CLEAR_TOP
 * and then finishes the loading activity.
 */
package com.elreza;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * LoadingActivity根据消息跳转到下一个界面的Handler
 */
class LoadingHandler extends Handler {

    final LoadingActivity activity;

    /**
     * activity的构造函数
     * 
     * @param activity
     */
    LoadingHandler(LoadingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);

	Intent intent = new Intent();
	// For any other code the intent is started with no target class set.
	switch (msg.what) {
	case 0:
	    intent.setClass(activity, CustomerListView.class);
	    break;
	case 1:
	    intent.setClass(activity, NavigationActivity.class);
	    break;
	case 2:
	    intent.setClass(activity, TabMainActivity.class);
	    break;
	}

	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	activity.startActivity(intent);
	activity.finish();
    }
}
