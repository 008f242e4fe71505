package com.elreza;

import android.view.View;

import com.elreza.view.AlertDialogView;

/**
 * 照片预览删除确认: 关闭对话框, 从已选照片中删除当前这张
 */
class DeleteConfirmListener implements View.OnClickListener {
	final PhotupViewerActivity activity;
	final AlertDialogView dialog;

	DeleteConfirmListener(PhotupViewerActivity activity, AlertDialogView dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.deleteCurrentPhoto();
	}
}
