package com.elreza.comment;

import android.app.Activity;
import android.view.View;

/**
 * 评论页面的返回按钮: 关闭页面
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
