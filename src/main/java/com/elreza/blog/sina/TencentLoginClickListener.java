package com.elreza.blog.sina;

import android.view.View;

/**
 * A click starts the Tencent login, not a Sina one.
 */
class TencentLoginClickListener implements View.OnClickListener {

	final ShareActivity shareActivity;

	TencentLoginClickListener(ShareActivity activity) {
		this.shareActivity = activity;
	}

	@Override
	public void onClick(View v) {
		shareActivity.loginTencent();
	}
}
