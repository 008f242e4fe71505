package com.elreza.comment;

import android.view.View;

import com.elreza.view.SetPasswordDialog;

/**
 * 放弃评论取消: 只关闭对话框, 继续编辑
 */
class ExitCancelListener implements View.OnClickListener {
	final SubmitCommentActivity activity;
	final SetPasswordDialog dialog;

	ExitCancelListener(SubmitCommentActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
