package com.elreza.comment;

import android.view.View;

import com.elreza.view.SetPasswordDialog;

/**
 * 放弃评论确认: 关闭对话框和页面
 */
class ExitConfirmListener implements View.OnClickListener {
	final SubmitCommentActivity activity;
	final SetPasswordDialog dialog;

	ExitConfirmListener(SubmitCommentActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
