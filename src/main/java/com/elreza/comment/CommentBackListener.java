package com.elreza.comment;

import android.view.View;

/**
 * 评论成功页的返回按钮: 关闭页面
 */
class CommentBackListener implements View.OnClickListener {
	final CommentSuccessActivity activity;

	CommentBackListener(CommentSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
