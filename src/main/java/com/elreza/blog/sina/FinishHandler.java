/*
 * Closes the share activity when a message with what equal to 1 arrives, which ShareRunnable sends
 * after logging a share.
 */
package com.elreza.blog.sina;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
	final ShareActivity activity;
	
	FinishHandler(ShareActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
	    if(1==msg.what) {
	        activity.finish();
	    }

	    super.handleMessage(msg);
	}
	
}
