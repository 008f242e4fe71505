package com.elreza;

import android.os.Handler;
import android.os.Message;

/**
 * Home页广告自动切换的控制句柄
 */
class AutoScrollHandler extends Handler {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    AutoScrollHandler(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	activity.showNextAd();
	// Reschedules itself after each showNextAd only while there is more than one page; with one
	// page the loop ends here.
	if (activity.adPageCount > 1 && activity.refreshHandler != null) {
	    try {
		sendMessageDelayed(activity.refreshHandler.obtainMessage(0),
			activity.autoScrollDelay);
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
	super.handleMessage(msg);
    }
}
