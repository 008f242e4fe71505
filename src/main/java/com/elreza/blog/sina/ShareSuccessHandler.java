package com.elreza.blog.sina;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Stores the score from the share-log response and shows a success toast; it is posted by
 * ShareRunnable only when ret is "0" and the score is non-zero.
 */
class ShareSuccessHandler extends Handler {
	final ShareActivity activity;
	
	ShareSuccessHandler(ShareActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
	    
	    activity.resultId = activity.response.getScore();
	    // A long toast is used, and it is created only here on the handler's thread.
	    Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
	}
}
