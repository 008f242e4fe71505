/*
 * Handles the outcome of the Sina Weibo OAuth dialog for a ShareActivity. On success it stores the
 * uid, token and status API client in the activity's fields and preferences, then calls setupSina.
 * Errors, cancels and exceptions only show a toast.
 */
package com.elreza.blog.sina;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

class SinaAuthListener implements WeiboAuthListener {
	
	final ShareActivity shareActivity;

	SinaAuthListener(ShareActivity activity) {
		this.shareActivity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		// All three values come from the callback bundle and may be null if a key is absent; the
		// uid is stored before the token is checked.
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String uid = values.getString("uid");
		
		shareActivity.prefs13.edit().putString("uid", uid).commit();

		shareActivity.accessToken = new Oauth2AccessToken(token, expires_in);
		// Nothing below runs for an invalid token, so authorized stays unchanged and setupSina is
		// not called.
		if (shareActivity.accessToken.isSessionValid()) {
			try {
				// This only probes whether the class loads; a failure is logged and the flow goes
				// on.
				Class.forName("com.weibo.sdk.android.api.WeiboAPI");
			} catch (ClassNotFoundException e) {
				Log.i("sinasdk", "com.weibo.sdk.android.api.WeiboAPI not found");
			}
			
			shareActivity.statusesApi = new StatusesAPI(shareActivity.accessToken);

			// The flag and the persisted token are set before setupSina is called below.
			shareActivity.authorized = true;
			AccessTokenKeeper.keepAccessToken(shareActivity, shareActivity.accessToken); // sina oauth save
			Toast.makeText(shareActivity, "认证成功", Toast.LENGTH_SHORT).show();
			shareActivity.setupSina();

		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(shareActivity.getApplicationContext(), "认证出错", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(shareActivity.getApplicationContext(), "取消认证", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(shareActivity.getApplicationContext(), "认证出错", Toast.LENGTH_LONG).show();
	}
}
