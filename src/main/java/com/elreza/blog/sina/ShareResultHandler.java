/*
 * Finishes the activity on message 0 and shows the share-failed toast for any other value.
 */
package com.elreza.blog.sina;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {
	final ShareActivity activity;
	
	ShareResultHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		
		switch(message.what) {
		case 0:
			activity.finish();
			break;
		default:
			activity.showToast("转发失败");
			break;
		}
		
	}
}
