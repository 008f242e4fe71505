/*
 * Records a completed Weibo share on a background thread, then always signals the activity to
 * close. A returned ret of "0" with a score that is neither null nor "0" first sends message 0 to
 * sinaSuccessHandler; any exception is printed and skipped, and message 1 goes to finishHandler in
 * every case.
 */
package com.elreza.blog.sina;

import android.os.Message;

import api.WowoApi;

class ShareRunnable implements Runnable {
    final ShareActivity activity;
    final Message message;
    ShareRunnable(ShareActivity activity, Message message) {
    	this.activity = activity;
    	this.message = message;
    }
	public void run() {
		
	    try {
	        // send log
	        activity.response = WowoApi.getInstance().saveShareLog(activity, activity.extraText,"9996");
	        if("0".equals(activity.response.getRet())){
	        	activity.resultId = activity.response.getScore();
	        	
	        	
	        	if(activity.resultId!=null && !"0".equals(activity.resultId)){
	                // Both handlers share the main thread's queue, so the success toast is handled
	                // before the finish message sent below.
	                activity.sinaSuccessHandler.sendEmptyMessage(0);
	        	}
	        }
	        
	    }catch(Exception e) {
	        e.printStackTrace();
	    }

	    message.what = 1;
	    activity.finishHandler.sendMessage(message);

		
	}
}
