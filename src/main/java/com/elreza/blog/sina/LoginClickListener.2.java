package com.elreza.blog.sina;

import android.view.View;

/**
 * A click starts the Tencent login, not a Sina one.
 */
class LoginClickListener implements View.OnClickListener {

	final ShareActivity shareActivity;

	LoginClickListener(ShareActivity activity) {
		this.shareActivity = activity;
	}

	@Override
	public void onClick(View v) {
		shareActivity.loginTencent();
	}
}
