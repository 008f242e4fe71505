/*
 * Starts Weibo single sign-on when the login button is tapped.
 */
package com.elreza.blog.sina;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final ShareActivity activity;
	LoginClickListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startSsoLogin();
		
	}
}
