package com.elreza;

import android.view.View;

import com.elreza.view.AlertDialogView;

/**
 * 照片预览删除取消: 只关闭对话框
 */
class DeleteCancelListener implements View.OnClickListener {
	final PhotupViewerActivity activity;
	final AlertDialogView dialog;

	DeleteCancelListener(PhotupViewerActivity activity, AlertDialogView dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
