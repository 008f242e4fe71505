package com.elreza.comment;

import android.view.View;

/**
 * 发表评论页的返回按钮: 有改动时先确认
 */
class SubmitBackListener implements View.OnClickListener {
	final SubmitCommentActivity activity;

	SubmitBackListener(SubmitCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SubmitCommentActivity.requestExit(activity);
	}
}
