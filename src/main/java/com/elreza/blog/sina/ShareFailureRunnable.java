/*
 * Shows the share-failed toast; ShareActivity posts it to the UI thread when the Weibo SDK reports
 * an error.
 */
package com.elreza.blog.sina;

class ShareFailureRunnable implements Runnable {
	final ShareActivity activity;
	ShareFailureRunnable(ShareActivity activity) {
		this.activity = activity;
	}
	
    public void run() {
        activity.showToast("转发失败");
    }
};
