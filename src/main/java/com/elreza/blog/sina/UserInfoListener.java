/*
 * Receives the Weibo user lookup started in setupSina, saves the returned name to preferences and
 * asks the activity to refresh its name view. A missing name key or unparsable JSON is logged and
 * leaves the cached name unchanged.
 */
package com.elreza.blog.sina;

import android.util.Log;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONObject;

class UserInfoListener implements RequestListener {
	final ShareActivity activity;
	UserInfoListener(ShareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete(String response) {
		String name;
		try {
			JSONObject json = new JSONObject(response);
			name = json.getString("name");
			// An empty name is not stored, so the earlier cached name is kept.
			if(name!=null && !"".equals(name)){
		        activity.prefsEditor2.putString("sina_name", name);
		        // commit writes synchronously, so the value is in preferences before
		        // NameRefreshHandler reads it.
		        activity.prefsEditor2.commit();
		        Log.e("response",name);
		        // The view is updated through the handler because this SDK callback may not run on
		        // the UI thread.
		        activity.nameHandler.sendEmptyMessage(0);
			}
			
		}catch (Exception e) {
			Log.e("response",e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void onIOException(IOException arg0) {

	}

	@Override
	public void onError(WeiboException arg0) {

    }		
}
