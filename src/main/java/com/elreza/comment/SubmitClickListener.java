package com.elreza.comment;

import android.view.View;

/**
 * 提交按钮: 评分齐全时提交
 */
class SubmitClickListener implements View.OnClickListener {
	final SubmitCommentActivity activity;

	SubmitClickListener(SubmitCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SubmitCommentActivity.triggerSubmit(activity);
	}
}
