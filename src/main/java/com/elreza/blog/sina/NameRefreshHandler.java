/*
 * Shows the cached Weibo user name once UserInfoListener has stored it and sent message 0, moving
 * the view update onto the handler's thread.
 */
package com.elreza.blog.sina;

import android.os.Handler;
import android.os.Message;

class NameRefreshHandler extends Handler {
	
	final ShareActivity activity;
	
	NameRefreshHandler(ShareActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
	    switch (msg.what) {
	        case 0:
	            // Reads the name back from preferences rather than from the message, so it shows
	            // whatever was last committed.
	            String name = activity.prefs13.getString("sina_name", "");
	            activity.nameView.setText(name);
	            break;
	        default:
	            break;
	    }
	}
};
